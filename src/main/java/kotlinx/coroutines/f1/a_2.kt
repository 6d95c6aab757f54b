/*
 * A FIFO ring buffer of non-null elements: a() appends at tail c, d() takes from head b or returns
 * null when empty, and a full array doubles from 16.
 */
package kotlinx.coroutines.f1

open class a_2<T : Any> {

    @Suppress("UNCHECKED_CAST")
    private var a = arrayOfNulls<Any>(16) as Array<T?>

    private var b = 0

    private var c = 0

    private fun b() {
        val currentArray = a

        @Suppress("UNCHECKED_CAST")
        val newArray = arrayOfNulls<Any>(currentArray.size shl 1) as Array<T?>
        // Unrolls the ring in order: with 16 slots and head 5, slots 5..15 move to 0..10 and 0..4
        // to 11..15, so the tail becomes 16.
        currentArray.copyInto(newArray, 0, b, currentArray.size)
        a.copyInto(newArray, currentArray.size - b, 0, b)
        a = newArray

        b = 0
        c = currentArray.size
    }

    fun a(e: T) {
        a[c] = e
        // The capacity is a power of two, so the mask wraps the index
        c = (c + 1) and (a.size - 1)
        if (c == b) b()
    }

    fun c(): Boolean = b == c

    fun d(): T? {
        val removedHead = b
        if (removedHead == c) {
            return null
        }
        val elem = a[removedHead]
        a[removedHead] = null
        b = (b + 1) and (a.size - 1)
        return elem
    }
}
