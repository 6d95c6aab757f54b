/*
 * Abstract int source with a shared implementation taken from PlatformSupport when the class
 * loads. DEFAULT passes each nextInt call to that shared source. Under Java serialization, DEFAULT
 * is written as a singleton placeholder that reads back as DEFAULT itself.
 */
package app.random;

import app.platform.PlatformSupport;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RandomProvider {
    public static final RandomProvider.SerializableRandom DEFAULT = new RandomProvider.SerializableRandom(null);
    /**
     * Initialized after DEFAULT; DEFAULT reads it only when nextInt runs, not during construction.
     */
    private static final RandomProvider SHARED = PlatformSupport.IMPLEMENTATION.defaultRandom();

    public abstract int nextInt();

    public static final RandomProvider getShared() {
        return SHARED;
    }

    public RandomProvider() {
    }

    public static final class SerializableRandom extends RandomProvider implements Serializable {
        // serialized as a placeholder that resolves back to DEFAULT
        private final Object writeReplace() {
            return RandomProvider.SerializableRandom.SerializedForm.INSTANCE;
        }

        @Override
        public int nextInt() {
            return RandomProvider.getShared().nextInt();
        }

        private SerializableRandom() {
        }

        public SerializableRandom(DefaultConstructorMarker marker) {
            this();
        }

        private static final class SerializedForm implements Serializable {
            private static final long serialVersionUID = 0L;
            public static final RandomProvider.SerializableRandom.SerializedForm INSTANCE = new RandomProvider.SerializableRandom.SerializedForm();

            /**
             * Deserialization returns the existing DEFAULT, so no second SerializableRandom is
             * created.
             */
            private final Object readResolve() {
                return RandomProvider.DEFAULT;
            }

            private SerializedForm() {
            }
        }
    }
}
