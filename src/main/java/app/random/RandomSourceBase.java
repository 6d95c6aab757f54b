/*
 * Sends nextInt to whatever Random getRandom returns on each call, so the subclass alone picks the
 * source.
 */
package app.random;

import java.util.Random;

/**
 * A RandomProvider that draws from a java.util.Random of the subclass's choosing.
 */
public abstract class RandomSourceBase extends RandomProvider {

    public abstract Random getRandom();

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }
}
