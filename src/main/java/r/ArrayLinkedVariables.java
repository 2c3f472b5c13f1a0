/*
 * Stores one solver row's nonzero coefficients keyed by variable id, and keeps each
 * SolverVariable's row links and usage count in step through addToRow, removeFromRow and
 * usageInRowCount. put and add insert into a slot chosen from mLast and mDidFillOnce; they reuse
 * freed slots and double the arrays when full. remove, and add when a sum cancels, unlink an
 * entry. Lookups by variable or by position walk from mHead for at most currentSize steps. use()
 * substitutes another row into this one through get, remove and add.
 */
package r;

import java.util.Arrays;

/**
 * Sparse row of coefficients, a linked list in parallel arrays: mArrayIndices holds variable ids, mArrayValues
 * their values, mArrayNextIndices the next slot, mHead the head; currentSize counts entries. Entries stay in ascending id
 * order.
 */
public class ArrayLinkedVariables implements ArrayRow.ArrayRowVariables {

    /**
     * This row is passed to addToRow and removeFromRow for every variable that is linked or
     * unlinked.
     */
    public final ArrayRow mRow;
    /**
     * Its mIndexedVariables array maps stored ids back to SolverVariable objects in getVariable,
     * clear and toString.
     */
    public final Cache mCache;
    public int currentSize = 0;
    /**
     * Holds the array capacity, doubled on each growth: 8, 16, 32 and so on.
     */
    public int ROW_SIZE = 8;
    public int[] mArrayIndices = new int[ROW_SIZE];
    public int[] mArrayNextIndices = new int[ROW_SIZE];
    public float[] mArrayValues = new float[ROW_SIZE];
    /**
     * mHead = -1 means the list is empty. mLast is the last slot handed out, and is -1 before any.
     */
    public int mHead = -1;
    public int mLast = -1;
    /**
     * Set once slots have been handed out up to the end of the arrays; after that, new entries go
     * to freed slots and not to mLast + 1.
     */
    public boolean mDidFillOnce = false;

    @Override
    public float getVariableValue(int index) {

        int currentIndex = mHead;
        int count = 0;
        // Walks at most currentSize entries; an index past the end returns 0.
        while (currentIndex != -1 && count < currentSize) {
            // index is a position in id order, not a slot or an id; for example, with ids {2, 5,
            // 9}, index 1 returns the value for id 5.
            if (count == index) {
                return mArrayValues[currentIndex];
            }
            currentIndex = mArrayNextIndices[currentIndex];
            count++;
        }
        return 0;
    }

    @Override
    public boolean contains(SolverVariable variable) {

        int currentIndex = mHead;
        if (currentIndex == -1) {
            return false;
        }
        int count = 0;
        while (currentIndex != -1 && count < currentSize) {
            if (mArrayIndices[currentIndex] == variable.id) {
                return true;
            }
            currentIndex = mArrayNextIndices[currentIndex];
            count++;
        }
        return false;
    }

    @Override
    public final float get(SolverVariable variable) {
        // An absent variable reads as 0, which matches put, since put never stores a zero.
        int currentIndex = mHead;
        int count = 0;
        while (currentIndex != -1 && count < currentSize) {
            if (mArrayIndices[currentIndex] == variable.id) {
                return mArrayValues[currentIndex];
            }
            currentIndex = mArrayNextIndices[currentIndex];
            count++;
        }
        return 0;
    }

    @Override
    public final void clear() {

        int currentIndex = mHead;
        int count = 0;
        while (currentIndex != -1 && count < currentSize) {

            // Each variable is found through the cache and detached from mRow.
            SolverVariable variable = ((SolverVariable[]) mCache.mIndexedVariables)[mArrayIndices[currentIndex]];

            if (variable != null) {
                variable.removeFromRow(mRow);
            }
            currentIndex = mArrayNextIndices[currentIndex];
            count++;
        }
        // The slots are not marked -1, so after a clear new entries fill from slot 0 upward
        // through mLast.
        mHead = -1;
        mLast = -1;
        mDidFillOnce = false;
        currentSize = 0;
    }

    @Override
    public final void put(SolverVariable variable, float value) {
        // Putting 0 removes the variable with updateReferencedEntry true, so no zero coefficient
        // is stored.
        if (value == 0) {
            remove(variable, true);
            return;
        }
        int current = mHead;
        if (current == -1) {

            // An empty list always restarts at slot 0; mLast advances only while the arrays have
            // not yet been filled once.
            mHead = 0;
            mArrayValues[mHead] = value;
            mArrayIndices[mHead] = variable.id;
            mArrayNextIndices[mHead] = -1;
            variable.usageInRowCount++;
            variable.addToRow(mRow);
            currentSize++;

            if (!mDidFillOnce) {
                mLast++;
                if (mLast >= mArrayIndices.length) {
                    mDidFillOnce = true;
                    mLast = mArrayIndices.length - 1;
                }
            }
            return;
        }

        int count = 0;
        int previous = -1;
        while (current != -1 && count < currentSize) {

            if (mArrayIndices[current] == variable.id) {

                // An existing id only has its value replaced; usage counts and row links stay as
                // they are.
                mArrayValues[current] = value;

                return;
            }
            // Because the list is sorted, previous ends at the last node with a smaller id, and
            // the new node goes after it; -1 means the new node becomes the head.
            if (mArrayIndices[current] < variable.id) {
                previous = current;
            }
            current = mArrayNextIndices[current];
            count++;
        }

        // Pick the slot after the last one used, or reuse a freed one
        int slot = mLast;


        // Once wrapped, slot mLast is reusable only if it was freed; removal points mLast at the freed
        // slot.
        if (mDidFillOnce) {
            if (mArrayIndices[mLast] != -1) {
                slot = mArrayIndices.length;
            }
        } else {
            slot = mLast + 1;
        }


        // For example, with length 8 and every slot used once, removing slots 3 and then 6 leaves
        // mLast at 6, so slot 6 is reused. On the next insert slot 6 is occupied, and the scan
        // finds slot 3.
        if (slot >= mArrayIndices.length && currentSize < mArrayIndices.length) {
            for (int index = 0; index < mArrayIndices.length; index++) {
                if (mArrayIndices[index] == -1) {
                    slot = index;
                    break;
                }
            }
        }


        // For example, with 8 entries in 8 slots, slot becomes 8 and the arrays grow to 16. mLast
        // is set to 7 and then advanced to 8 after the insert, so later entries take slots 9, 10
        // and so on.
        if (slot >= mArrayIndices.length) {
            slot = mArrayIndices.length;
            ROW_SIZE = ROW_SIZE * 2;
            mDidFillOnce = false;
            mLast = slot - 1;
            // copyOf pads new id slots with 0, not -1. They are claimed in order through mLast, not by
            // the free-slot scan.
            mArrayValues = Arrays.copyOf(mArrayValues, ROW_SIZE);
            mArrayIndices = Arrays.copyOf(mArrayIndices, ROW_SIZE);
            mArrayNextIndices = Arrays.copyOf(mArrayNextIndices, ROW_SIZE);
        }

        mArrayIndices[slot] = variable.id;
        mArrayValues[slot] = value;
        if (previous != -1) {
            mArrayNextIndices[slot] = mArrayNextIndices[previous];
            mArrayNextIndices[previous] = slot;
        } else {
            mArrayNextIndices[slot] = mHead;
            mHead = slot;
        }

        variable.usageInRowCount++;
        variable.addToRow(mRow);
        currentSize++;
        if (!mDidFillOnce) {
            mLast++;
        }
        // A full array, or mLast passing the end, switches to free-slot reuse, and mLast is
        // clamped to the last slot.
        if (currentSize >= mArrayIndices.length) {
            mDidFillOnce = true;
        }
        if (mLast >= mArrayIndices.length) {
            mDidFillOnce = true;
            mLast = mArrayIndices.length - 1;
        }

    }

    @Override
    public float use(ArrayRow row, boolean updateReferencedEntry) {
        // Substitutes row: removes row.variable's entry and adds that coefficient times each of row's
        // coefficients. Example: 2 for row.variable and row terms {y: 3, z: -1} add 6 to y and -2 to z.
        // Returns the removed coefficient.
        float value = get(row.variable);
        remove(row.variable, updateReferencedEntry);
        ArrayRow.ArrayRowVariables variables = row.variables;
        int size = variables.getCurrentSize();
        for (int index = 0; index < size; index++) {
            SolverVariable variable = variables.getVariable(index);
            // add ignores products within ±0.001 of zero, and it unlinks any entry whose sum
            // cancels to within that range.
            add(variable, variables.get(variable) * value, updateReferencedEntry);
        }
        return value;
    }

    @Override
    public final float remove(SolverVariable variable, boolean updateReferencedEntry) {
        // Returns the removed coefficient, or 0 when the variable is absent. usageInRowCount drops
        // whichever way updateReferencedEntry is set; only the removeFromRow call depends on it.
        int currentIndex = mHead;
        if (currentIndex == -1) {
            return 0;
        }
        int count = 0;
        int previous = -1;
        while (currentIndex != -1 && count < currentSize) {

            if (mArrayIndices[currentIndex] == variable.id) {

                // Unlinking needs the node before currentIndex, which the walk tracks in previous;
                // the head has no such node.
                if (currentIndex == mHead) {
                    mHead = mArrayNextIndices[currentIndex];
                } else {
                    mArrayNextIndices[previous] = mArrayNextIndices[currentIndex];
                }

                if (updateReferencedEntry) {
                    variable.removeFromRow(mRow);
                }


                variable.usageInRowCount--;
                currentSize--;
                // The slot is marked free with -1. Its value is left in mArrayValues so it can still be
                // returned.
                mArrayIndices[currentIndex] = -1;
                // Before wrap-around mLast is left alone, because the slots past it are still
                // unused.
                if (mDidFillOnce) {
                    mLast = currentIndex;
                }
                return mArrayValues[currentIndex];
            }
            int nextIndex = mArrayNextIndices[currentIndex];
            previous = currentIndex;
            currentIndex = nextIndex;
            count++;
        }
        return 0;
    }


    @Override
    public SolverVariable getVariable(int index) {
        int currentIndex = mHead;
        int count = 0;
        while (currentIndex != -1 && count < currentSize) {
            if (count == index) {
                // Maps the stored id through mCache.mIndexedVariables; returns null when index is at or past currentSize.
                return ((SolverVariable[]) mCache.mIndexedVariables)[mArrayIndices[currentIndex]];
            }
            currentIndex = mArrayNextIndices[currentIndex];
            count++;
        }
        return null;
    }

    @Override
    public void add(SolverVariable variable, float newValue, boolean updateReferencedEntry) {
        if (newValue > -0.001f && newValue < 0.001f) {
            return;
        }
        int currentIndex = mHead;
        if (currentIndex == -1) {

            mHead = 0;
            mArrayValues[mHead] = newValue;
            mArrayIndices[mHead] = variable.id;
            mArrayNextIndices[mHead] = -1;
            variable.usageInRowCount++;
            variable.addToRow(mRow);
            currentSize++;

            if (!mDidFillOnce) {
                mLast++;
                if (mLast >= mArrayIndices.length) {
                    mDidFillOnce = true;
                    mLast = mArrayIndices.length - 1;
                }
            }
            return;
        }

        int count = 0;
        int previous = -1;
        while (currentIndex != -1 && count < currentSize) {

            if (mArrayIndices[currentIndex] == variable.id) {

                float sum = mArrayValues[currentIndex] + newValue;
                if (sum > -0.001f && sum < 0.001f) {
                    sum = 0;
                }
                mArrayValues[currentIndex] = sum;
                // A sum within ±0.001 unlinks the entry, and updateReferencedEntry decides whether
                // the variable is also detached from mRow.
                if (sum == 0) {

                    if (currentIndex == mHead) {
                        mHead = mArrayNextIndices[currentIndex];
                    } else {
                        mArrayNextIndices[previous] = mArrayNextIndices[currentIndex];
                    }

                    if (updateReferencedEntry) {
                        variable.removeFromRow(mRow);
                    }
                    if (mDidFillOnce) {
                        mLast = currentIndex;
                    }
                    variable.usageInRowCount--;
                    currentSize--;
                }
                return;
            }

            if (mArrayIndices[currentIndex] < variable.id) {
                previous = currentIndex;
            }
            currentIndex = mArrayNextIndices[currentIndex];
            count++;
        }

        // Pick the slot after the last one used, or reuse a freed one
        int slot = mLast;

        if (mDidFillOnce) {
            if (mArrayIndices[mLast] != -1) {
                slot = mArrayIndices.length;
            }
        } else {
            slot = mLast + 1;
        }

        // Slot choice, free-slot scan and growth follow the same steps as put.
        if (slot >= mArrayIndices.length && currentSize < mArrayIndices.length) {
            for (int index = 0; index < mArrayIndices.length; index++) {
                if (mArrayIndices[index] == -1) {
                    slot = index;
                    break;
                }
            }
        }


        if (slot >= mArrayIndices.length) {
            slot = mArrayIndices.length;
            ROW_SIZE = ROW_SIZE * 2;
            mDidFillOnce = false;
            mLast = slot - 1;
            mArrayValues = Arrays.copyOf(mArrayValues, ROW_SIZE);
            mArrayIndices = Arrays.copyOf(mArrayIndices, ROW_SIZE);
            mArrayNextIndices = Arrays.copyOf(mArrayNextIndices, ROW_SIZE);
        }

        mArrayIndices[slot] = variable.id;
        mArrayValues[slot] = newValue;
        if (previous != -1) {
            mArrayNextIndices[slot] = mArrayNextIndices[previous];
            mArrayNextIndices[previous] = slot;
        } else {
            mArrayNextIndices[slot] = mHead;
            mHead = slot;
        }

        variable.usageInRowCount++;
        variable.addToRow(mRow);
        currentSize++;
        if (!mDidFillOnce) {
            mLast++;
        }
        if (mLast >= mArrayIndices.length) {
            mDidFillOnce = true;
            mLast = mArrayIndices.length - 1;
        }

    }

    @Override
    public void divideByAmount(float value) {
        // Divides each coefficient in place; dividing by 0 yields infinities or NaN under float
        // rules and throws no exception.
        int currentIndex = mHead;
        int count = 0;
        while (currentIndex != -1 && count < currentSize) {

            mArrayValues[currentIndex] /= value;
            currentIndex = mArrayNextIndices[currentIndex];
            count++;

        }
    }

    @Override
    public void invert() {
        int currentIndex = mHead;
        int count = 0;
        while (currentIndex != -1 && count < currentSize) {
            // For example, {x: 2, y: -1} becomes {x: -2, y: 1}.
            mArrayValues[currentIndex] = mArrayValues[currentIndex] * -1;
            currentIndex = mArrayNextIndices[currentIndex];
            count++;
        }
    }

    @Override
    public int getCurrentSize() {
        return currentSize;
    }

    public ArrayLinkedVariables(ArrayRow linearRow, Cache linearSystem) {
        // Variables in this row are resolved by id through the cache's mIndexedVariables array.
        this.mRow = linearRow;
        this.mCache = linearSystem;
    }

    @Override
    public String toString() {
        String result = "";
        int currentIndex = mHead;
        int count = 0;
        while (currentIndex != -1 && count < currentSize) {
            // Entries appear in id order, each as " -> value : variable".
            result = result + " -> ";
            result = result + mArrayValues[currentIndex] + " : ";
            result = result + ((SolverVariable[]) mCache.mIndexedVariables)[mArrayIndices[currentIndex]];
            currentIndex = mArrayNextIndices[currentIndex];
            count++;
        }
        return result;
    }
}
