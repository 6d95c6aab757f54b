package app.async;

import static org.junit.Assert.*;

import java.util.concurrent.TimeoutException;
import org.junit.Test;

public class AsyncTest {

    static class Boom extends Exception implements SelfCloneable<Boom> {
        Boom(String message) { super(message); }

        @Override
        public Boom sensibleClone() {
            try {
                return (Boom) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void succeedWakesWaiterAndLaterCompletionsAreIgnored() throws Exception {
        ResultFuture<String, Boom> future = new ResultFuture<>();
        new Thread(() -> {
            future.succeed("ok");
            future.fail(new Boom("late"));
        }).start();
        assertEquals("ok", future.result());
        assertEquals("ok", future.resultWithin(10));
    }

    @Test
    public void failRethrowsFreshCopyWithCallersStack() throws Exception {
        ResultFuture<String, Boom> future = new ResultFuture<>();
        Boom stored = new Boom("broken");
        future.fail(stored);
        Boom first = null;
        for (int i = 0; i < 2; i++) {
            try {
                future.result();
                fail("no error thrown");
            } catch (Boom thrown) {
                assertNotSame(stored, thrown);
                assertEquals("broken", thrown.getMessage());
                StackTraceElement[] stack = thrown.getStackTrace();
                // trimStackTrace's own frame is dropped; the caller's frame is present
                assertEquals("getOrThrow", stack[0].getMethodName());
                boolean caller = false;
                for (StackTraceElement e : stack) {
                    caller |= e.getMethodName().equals("failRethrowsFreshCopyWithCallersStack");
                }
                assertTrue(caller);
                assertNotSame(first, thrown);
                first = thrown;
            }
        }
    }

    @Test(expected = TimeoutException.class)
    public void resultWithinTimesOutWhenNotCompleted() throws Exception {
        new ResultFuture<String, Boom>().resultWithin(20);
    }

    @Test
    public void intAllocatorHandsOutFreesAndExhausts() {
        IntAllocator ints = new IntAllocator(10, 14);
        assertEquals(10, ints.allocate());
        assertEquals(11, ints.allocate());
        assertEquals(12, ints.allocate());
        ints.markFree(11);
        assertEquals("IntAllocator{allocated = [10, 12]}", ints.toString());
        // the search goes on from the last slot handed out, then wraps
        assertEquals(13, ints.allocate());
        assertTrue(ints.tryFree(14));
        assertFalse(ints.tryFree(14));
        assertEquals("IntAllocator{allocated = [10, 12..14]}", ints.toString());
        assertEquals(11, ints.allocate());
        assertEquals(-1, ints.allocate());
        assertEquals("IntAllocator{allocated = [10..14]}", ints.toString());
    }
}
