/*
 * Provides snapshot copies of shared collections, and a helper that throws a stored Throwable from
 * the caller's position while keeping the trace where it was created as its cause.
 */
package app.async;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FutureUtils {

    public static <E> List<E> copyList(List<E> list) {
        // Copies while holding the list's own monitor, so a writer that also locks the list cannot
        // change it mid-copy; copyMap does the same and keeps the map's iteration order.
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    public static <K, V> Map<K, V> copyMap(Map<K, V> map) {
        synchronized (map) {
            return new LinkedHashMap<>(map);
        }
    }

    /**
     * Carries another throwable's stack trace as its own; fillInStackTrace returns this, so
     * building one records no fresh trace over the copied one.
     */
    static class CallerLocation extends Throwable {

        private static final long serialVersionUID = 1L;

        public CallerLocation(Throwable object) {
            super(object.getClass() + " created elsewhere");
            setStackTrace(object.getStackTrace());
        }

        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }

    }

    /**
     * Returns a clone whose trace starts at the caller: the current stack is filled in and its
     * first frame, this method, is dropped, e.g. [trimStackTrace, getOrThrow, caller] becomes
     * [getOrThrow, caller].
     */
    public static <T extends Throwable & SelfCloneable<T>> T trimStackTrace(T object) {
        T cloned = object.sensibleClone();
        if (cloned.getCause() == null) {
            try {
                cloned.initCause(new CallerLocation(cloned));
            } catch (IllegalStateException ignored) {
            }
        }
        cloned.fillInStackTrace();
        StackTraceElement[] buffer = cloned.getStackTrace();
        @SuppressWarnings("SuspiciousSystemArraycopy")
        StackTraceElement[] temp = new StackTraceElement[buffer.length - 1];
        System.arraycopy(buffer, 1, temp, 0, temp.length);
        cloned.setStackTrace(temp);
        return cloned;
    }

}
