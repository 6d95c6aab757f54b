/*
 * A ThreadLocal that creates a new Random the first time each thread asks for one.
 */
package app.random;

import java.util.Random;

/**
 * Holds one Random for each thread.
 */
final class RandomStorage extends ThreadLocal<Random> {

    @Override
    protected Random initialValue() {
        return new Random();
    }
}
