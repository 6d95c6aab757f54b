/*
 * Holds one value that is set once and awaited by any number of threads: complete writes it and
 * then opens a one-count latch that await and awaitWithin block on. await keeps waiting through
 * interrupts and re-sets the interrupt flag afterwards. awaitWithin gives up with a
 * TimeoutException when the time limit passes or the thread is interrupted. A null completion
 * comes back as null like any other value.
 */
package app.async;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A value that is completed once and awaited by any number of threads.
 */
public abstract class AbstractFuture<T> {

    private final CountDownLatch done = new CountDownLatch(1);
    private volatile T value;

    /**
     * Stores the value and wakes the waiters; later calls are ignored.
     */
    protected synchronized void complete(T value) {
        // Synchronized, so of two racing completers only the first gets past this check, and its
        // value stays.
        if (done.getCount() == 0) {
            return;
        }
        this.value = value;
        done.countDown();
    }

    protected T await() {
        boolean interrupted = false;
        while (true) {
            try {
                done.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return value;
    }

    protected T awaitWithin(int millis) throws TimeoutException {
        try {
            if (!done.await(millis, TimeUnit.MILLISECONDS)) {
                throw new TimeoutException("not completed within " + millis + " ms");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new TimeoutException("interrupted");
        }
        return value;
    }
}
