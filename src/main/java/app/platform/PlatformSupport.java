/*
 * A single-constant enum whose defaultRandom hands out a new PerThreadRandom on every call.
 */
package app.platform;

import app.random.PerThreadRandom;
import app.random.RandomProvider;

/**
 * The platform's implementations of the shared services.
 */
public enum PlatformSupport {
    IMPLEMENTATION;

    public RandomProvider defaultRandom() {
        return new PerThreadRandom();
    }
}
