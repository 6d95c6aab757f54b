/*
 * Completes the inherited future with a Result; result and resultWithin wait for it, then return
 * the value or throw the stored error.
 */
package app.async;

import java.util.concurrent.TimeoutException;

public class ResultFuture<V, E extends Throwable & SelfCloneable<E>> extends AbstractFuture<Result<V, E>> {

    public void fail(E throwable) {
        super.complete(Result.failure(throwable));
    }

    public void succeed(V value) {
        super.complete(Result.success(value));
    }

    public V result() throws E {
        return await().getOrThrow();
    }

    public V resultWithin(int millis) throws E, TimeoutException {
        return awaitWithin(millis).getOrThrow();
    }

}
