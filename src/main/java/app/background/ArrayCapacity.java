package app.background;

public abstract class ArrayCapacity {
    public static int newCapacity(int oldCapacity, int minCapacity) {
        // A negative value means the required size overflowed int.
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }

        // Grow by half; if that is not enough, round up to a power of two.
        int newCap = oldCapacity + (oldCapacity >> 1) + 1;
        // Example: old 10 gives 16; min 40 gives 2 * highestOneBit(39) = 64, and a doubling past
        // MAX_VALUE returns MAX_VALUE.
        if (newCap < minCapacity) {
            int highestBit = Integer.highestOneBit(minCapacity - 1);
            newCap = highestBit + highestBit;
        }

        return newCap < 0 ? Integer.MAX_VALUE : newCap;
    }
}
