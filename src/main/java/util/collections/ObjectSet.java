/*
 * Hash set of non-null objects using open addressing with linear probing in a power-of-two table.
 * add hashes the value, probes until it meets an equal element or an empty slot, and doubles the
 * table once size reaches three quarters of capacity. shiftBack removes by closing gaps so probe
 * chains stay unbroken.
 */
package util.collections;

public final class ObjectSet<T> {
    public int size;

    public T[] table;
    public int mask, threshold;

    public ObjectSet() {
        // numberOfLeadingZeros(15) is 28, so 1 << 4 gives 16 slots, mask 15 and threshold 12.
        int tableSize = 1 << (32 - Integer.numberOfLeadingZeros(15));
        mask = tableSize - 1;
        threshold = (int) (tableSize * 0.75f);
        table = (T[]) new Object[tableSize];
    }

    public boolean add(T value) {
        T[] table = this.table;
        int mask = this.mask;
        int index = hash(value.hashCode()) & mask;
        T next = table[index];
        if(next != null) {
            if(next.equals(value))
                return false;

            // Probing wraps through the mask: in a 16-slot table the slot after 15 is 0.
            do {
                index = (index+1) & mask;
                next = table[index];

                if(next == null)
                    break;

                if(next.equals(value))
                    return false;

            } while(true);
        }

        table[index] = value;
        int size = ++this.size;

        if(size >= threshold) {
            table = this.table;
            int oldCapacity = table.length;
            int newCapacity = oldCapacity << 1;
            mask = newCapacity - 1;

            T[] newTable = (T[]) new Object[newCapacity];

            // Walks the old table downward, skipping empty slots; counting size down to zero stops
            // once the last element is reinserted.
            while(size != 0) {
                while(table[--oldCapacity] == null);

                index = hash(table[oldCapacity].hashCode()) & mask;
                if(newTable[index] != null)
                    do {
                        index = (index+1) & mask;
                    } while(newTable[index] != null);

                newTable[index] = table[oldCapacity];

                size--;
            }

            this.mask = mask;
            this.threshold = (int) (newCapacity * 0.75f);
            this.table = newTable;
        }

        return true;
    }

    // Closes the gap at index by moving later probed entries back into it.
    public boolean shiftBack(int index, T[] table, int mask) {
        size--;
        while(true) {
            int nextIndex = index + 1;
            while(true) {
                nextIndex &= mask;
                T nextValue = table[nextIndex];
                if(nextValue == null) {
                    table[index] = null;
                    return true;
                }

                int desiredPos = hash(nextValue.hashCode()) & mask;
                // Moves an entry back only if its home slot lies cyclically outside (index,
                // nextIndex]; moving any other entry would place it before its home slot, where
                // lookups would miss it.
                if(index <= nextIndex ? index >= desiredPos || desiredPos > nextIndex : index >= desiredPos && desiredPos > nextIndex) {
                    table[index] = nextValue;
                    index = nextIndex;
                    break;
                }
                nextIndex++;
            }
        }
    }

    public static int hash(int x) {
        // The multiply spreads bits upward, and the xor folds the high half into the low bits that
        // the mask keeps.
        x *= 0x9e3779b9;
        return x ^ (x >>> 16);
    }
}
