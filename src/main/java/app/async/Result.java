/*
 * Holds either a value or an error, chosen by hasValue, and hands back the value or throws a
 * trimmed clone of the error.
 */
package app.async;

public class Result<V, E extends Throwable & SelfCloneable<E>> {

    private final boolean hasValue;
    private final V value;
    private final E error;

    private Result(V value, E error, boolean hasValue) {
        if ((this.hasValue = hasValue)) {
            this.value = value;
            this.error = null;
        } else {
            this.value = null;
            this.error = error;
        }
    }

    public static <V, E extends Throwable & SelfCloneable<E>> Result<V, E> failure(E error) {
        return new Result<V, E>(null, error, false);
    }

    public static <V, E extends Throwable & SelfCloneable<E>> Result<V, E> success(V value) {
        return new Result<V, E>(value, null, true);
    }

    public V getOrThrow() throws E {
        if (hasValue) {
            return value;
        } else {
            // The stored error is cloned rather than thrown, so repeated calls each throw a fresh
            // copy whose trace points at their own caller.
            throw FutureUtils.trimStackTrace(error);
        }
    }

}
