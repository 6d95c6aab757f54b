package app.random;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

public class RandomProviderTest {

    @Test
    public void sharedSourceGivesOneRandomPerThread() throws Exception {
        PerThreadRandom shared = (PerThreadRandom) RandomProvider.getShared();
        Random mine = shared.getRandom();
        assertSame(mine, shared.getRandom());
        AtomicReference<Random> other = new AtomicReference<>();
        Thread t = new Thread(() -> other.set(shared.getRandom()));
        t.start();
        t.join();
        assertNotNull(other.get());
        assertNotSame(mine, other.get());
        RandomProvider.DEFAULT.nextInt();
    }

    @Test
    public void defaultSurvivesSerializationAsSameInstance() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(RandomProvider.DEFAULT);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            assertSame(RandomProvider.DEFAULT, in.readObject());
        }
    }
}
