package kotlinx.coroutines.f1;

import static org.junit.Assert.*;

import kotlinx.coroutines.CopyableThrowable;
import org.junit.Test;

public class F1Test {

    @Test
    public void queueKeepsOrderAcrossWrapAndGrowth() {
        a_2<Integer> queue = new a_2<>();
        assertTrue(queue.c());
        for (int i = 0; i < 5; i++) queue.a(i);
        for (int i = 0; i < 5; i++) assertEquals(Integer.valueOf(i), queue.d());
        // head now sits at slot 5, so 40 items wrap the ring and grow it twice
        for (int i = 0; i < 40; i++) queue.a(i);
        for (int i = 0; i < 40; i++) assertEquals(Integer.valueOf(i), queue.d());
        assertNull(queue.d());
        assertTrue(queue.c());
    }

    public static class Plain extends RuntimeException {
        public Plain(String message, Throwable cause) { super(message, cause); }
    }

    public static class WithField extends RuntimeException {
        final int code;
        public WithField(String message) { super(message); code = 1; }
    }

    public static class Own extends RuntimeException implements CopyableThrowable<Own> {
        final boolean broken;
        public Own(boolean broken) { this.broken = broken; }

        @Override
        public Own createCopy() {
            if (broken) throw new IllegalStateException();
            return new Own(false);
        }
    }

    @Test
    public void exceptionCopyRules() {
        Plain original = new Plain("m", null);
        Plain copy = d_2.e(original);
        assertNotSame(original, copy);
        assertEquals("m", copy.getMessage());
        assertSame(original, copy.getCause());
        assertNotNull(d_2.e(new Plain("again", null)));

        assertNull(d_2.e(new WithField("x")));
        assertNull(d_2.e(new WithField("cached")));

        Own own = new Own(false);
        Own ownCopy = d_2.e(own);
        assertNotNull(ownCopy);
        assertNotSame(own, ownCopy);
        assertNull(d_2.e(new Own(true)));
    }
}
