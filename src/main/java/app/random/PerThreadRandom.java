/*
 * Supplies a Random by reading the object held in its RandomStorage and casting it.
 */
package app.random;

import java.util.Random;

public final class PerThreadRandom extends RandomSourceBase {
    private final RandomStorage implStorage = new RandomStorage();

    @Override
    public Random getRandom() {
        Object random = this.implStorage.get();
        return (Random) random;
    }
}
