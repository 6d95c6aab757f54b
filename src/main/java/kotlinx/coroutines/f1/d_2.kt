/*
 * Copies an exception through reflection and caches one copy function per exception class. e()
 * first checks the cache under the read lock. On a miss it refuses any class whose instance field
 * count differs from Throwable's; otherwise it takes the longest constructor that a() can turn
 * into a copy function. It stores the result under the write lock, where a stored { null } marks a
 * class that cannot be copied.
 */
@file:JvmName("d_2")

package kotlinx.coroutines.f1

import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.util.Comparator
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock
import kotlinx.coroutines.CopyableThrowable

/**
 * Number of instance fields along Throwable's hierarchy, or -1 if counting failed.
 */
private val a = d(Throwable::class.java, -1)

private val b = ReentrantReadWriteLock()

/**
 * Weak keys let an entry go once its class is no longer otherwise reachable.
 */
private val c = WeakHashMap<Class<out Throwable>, ((Throwable) -> Throwable?)?>()

// Counts the non-static fields declared along the whole class hierarchy
private fun b(clazz: Class<*>, prev: Int): Int {
    var count = prev
    var currentClass: Class<*>? = clazz
    do {
        count += currentClass!!.declaredFields.count { !Modifier.isStatic(it.modifiers) }
        currentClass = currentClass.superclass
    } while (currentClass != null)
    return count
}

private inline fun d(clazz: Class<*>, default: Int): Int {
    return runCatching { b(clazz, 0) }.getOrElse { default }
}

/**
 * Returns a copy function for a public constructor taking (), (Throwable), (String) or (String,
 * Throwable), and null for any other shape. Each copy passes or sets the original as cause, and an
 * exception while building it gives null.
 */
private fun a(constructor: Constructor<*>): ((Throwable) -> Throwable?)? {
    return when (constructor.parameterTypes.size) {
        0 -> {
            {
                runCatching {
                    (constructor.newInstance() as Throwable).apply { initCause(it) }
                }.getOrNull()
            }
        }
        1 -> {
            val firstParamClass = constructor.parameterTypes[0]
            when (firstParamClass) {
                Throwable::class.java -> {
                    { runCatching { (constructor.newInstance(it) as Throwable) }.getOrNull() }
                }
                String::class.java -> {
                    {
                        runCatching {
                            (constructor.newInstance(it.message) as Throwable).apply { initCause(it) }
                        }.getOrNull()
                    }
                }
                else -> null
            }
        }
        2 -> {
            if (constructor.parameterTypes[0] == String::class.java &&
                    constructor.parameterTypes[1] == Throwable::class.java) {
                { runCatching { (constructor.newInstance(it.message, it) as Throwable) }.getOrNull() }
            } else null
        }
        else -> null
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <E : Throwable> e(exception: E): E? {
    if (exception !is CopyableThrowable<*>) {
        val cache = b.read { c[exception.javaClass] }
        if (cache != null) {
            return cache(exception) as E?
        }
        val exceptionClass = exception.javaClass
        // A subclass declaring one extra instance field counts one more than Throwable, so it is
        // cached as uncopyable and gets null.
        if (a != d(exceptionClass, 0)) {
            // Held read locks are released before taking the write lock and taken again afterwards
            val lock = b
            // ReentrantReadWriteLock cannot upgrade a read lock to the write lock, and a thread
            // already holding the write lock needs no release.
            val lockCountAfterRead = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
            repeat(lockCountAfterRead) { lock.readLock().unlock() }
            lock.writeLock().withLock {
                try {
                    c[exception.javaClass] = { null }
                } finally {
                    repeat(lockCountAfterRead) { lock.readLock().lock() }
                }
            }
            return null
        }
        // Sorting by descending parameter count tries (String, Throwable) before single-argument
        // and no-argument constructors.
        val ctor = exception.javaClass.constructors
            .sortedWith(Comparator { o1, o2 -> o2.parameterTypes.size.compareTo(o1.parameterTypes.size) })
            .asSequence()
            .map { a(it) }
            .find { it != null }
        val lock = b
        val lockCountAfterRead = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        repeat(lockCountAfterRead) { lock.readLock().unlock() }
        lock.writeLock().withLock {
            try {
                // Two threads that miss at once may both compute this; the later write replaces
                // the earlier.
                c[exception.javaClass] = ctor ?: { null }
            } finally {
                repeat(lockCountAfterRead) { lock.readLock().lock() }
            }
        }
        return ctor?.invoke(exception) as E?
    } else {
        // CopyableThrowable instances produce their own copy, and any failure gives null.
        return runCatching { exception.createCopy() as E? }.getOrNull()
    }
}
