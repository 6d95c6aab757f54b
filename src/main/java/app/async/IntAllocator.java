/*
 * Hands out integers from the inclusive range min..max, kept in a BitSet where a set bit marks a
 * free value at offset value minus base. allocate searches from the last allocated offset and
 * wraps to zero, and toString lists the taken values as ranges.
 */
package app.async;

import java.util.BitSet;

public class IntAllocator {

    private final int base, limit, size;
    private final BitSet freeSlots;
    private int cursor = 0;

    public IntAllocator(int min, int max) {
        base = min;
        limit = (max + 1);
        // Both ends count: min 10 and max 12 give limit 13 and size 3.
        size = limit - min;
        freeSlots = new BitSet(size);
        freeSlots.set(0, size);
    }

    /**
     * Takes a half-open offset range: [0,2) with base 10 prints 10..11, and [0,1) prints just 10.
     */
    private void appendRange(StringBuilder builder, int rangeStart, int rangeEnd) {
        builder.append(base + rangeStart);
        if ((rangeStart + 1) != rangeEnd) {
            builder.append("..");
            builder.append((rangeEnd - 1) + base);
        }
    }

    public int allocate() {
        // When nothing is free at or above cursor, the search from zero covers the rest; -1 means
        // the whole range is taken.
        int next = freeSlots.nextSetBit(cursor);
        if (next < 0) {
            next = freeSlots.nextSetBit(0);
        }
        if (next < 0) {
            return -1;
        }
        cursor = next;
        freeSlots.clear(next);
        return next + base;
    }

    public void markFree(int index) {
        freeSlots.set(index - base);
    }

    /**
     * Claims the given value if it is still free, and reports whether it did.
     */
    public boolean tryFree(int index) {
        int bitIndex = index - base;
        if (freeSlots.get(bitIndex)) {
            freeSlots.clear(bitIndex);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("IntAllocator{allocated = [");
        int rangeStart = freeSlots.nextClearBit(0);
        if (rangeStart < size) {
            int rangeEnd = freeSlots.nextSetBit(rangeStart + 1);
            if (rangeEnd < 0) {
                rangeEnd = size;
            }
            appendRange(sb, rangeStart, rangeEnd);
            for (;; ) {
                rangeStart = freeSlots.nextClearBit(rangeEnd + 1);
                if (rangeStart >= size) {
                    break;
                } else {
                    rangeEnd = freeSlots.nextSetBit(rangeStart);
                    if (rangeEnd < 0) {
                        rangeEnd = size;
                    }
                    sb.append(", ");
                    appendRange(sb, rangeStart, rangeEnd);
                }
            }
        }
        return sb.append("]}").toString();
    }

}
