package r;

import java.util.Arrays;

/**
 * Sparse row of coefficients kept as a linked list in parallel arrays. e holds variable ids, g
 * their values, f the next slot, and h the head; a counts entries. Entries stay in ascending id
 * order.
 */
public class ArrayLinkedVariables implements ArrayRow.ArrayRowVariables {

    public final ArrayRow mRow;
    public final Cache mCache;
    public int a = 0;
    /**
     * Capacity starts at 8 and doubles whenever no slot is free.
     */
    public int d = 8;
    public int[] e = new int[d];
    public int[] f = new int[d];
    public float[] g = new float[d];
    /**
     * h = -1 means the list is empty. i is the last slot handed out, and is -1 before any.
     */
    public int h = -1;
    public int i = -1;
    /**
     * Once set, sequential allocation has reached the end, and freed slots (id -1) are reused
     * instead.
     */
    public boolean j = false;

    @Override
    public float getVariableValue(int index) {

        int currentIndex = h;
        int count = 0;
        // Walks at most a entries; an index past the end returns 0.
        while (currentIndex != -1 && count < a) {
            if (count == index) {
                return g[currentIndex];
            }
            currentIndex = f[currentIndex];
            count++;
        }
        return 0;
    }

    @Override
    public boolean contains(SolverVariable variable) {

        int currentIndex = h;
        if (currentIndex == -1) {
            return false;
        }
        int count = 0;
        while (currentIndex != -1 && count < a) {
            if (e[currentIndex] == variable.id) {
                return true;
            }
            currentIndex = f[currentIndex];
            count++;
        }
        return false;
    }

    @Override
    public final float get(SolverVariable variable) {
        int currentIndex = h;
        int count = 0;
        while (currentIndex != -1 && count < a) {
            if (e[currentIndex] == variable.id) {
                return g[currentIndex];
            }
            currentIndex = f[currentIndex];
            count++;
        }
        return 0;
    }

    @Override
    public final void clear() {

        int currentIndex = h;
        int count = 0;
        while (currentIndex != -1 && count < a) {

            SolverVariable variable = ((SolverVariable[]) mCache.mIndexedVariables)[e[currentIndex]];

            if (variable != null) {
                variable.removeFromRow(mRow);
            }
            currentIndex = f[currentIndex];
            count++;
        }
        h = -1;
        i = -1;
        j = false;
        a = 0;
    }

    @Override
    public final void put(SolverVariable variable, float value) {
        // Setting a coefficient to zero removes its entry rather than storing 0.
        if (value == 0) {
            remove(variable, true);
            return;
        }
        int current = h;
        if (current == -1) {

            // An empty list always restarts at slot 0.
            h = 0;
            g[h] = value;
            e[h] = variable.id;
            f[h] = -1;
            variable.usageInRowCount++;
            variable.addToRow(mRow);
            a++;

            if (!j) {
                i++;
                if (i >= e.length) {
                    j = true;
                    i = e.length - 1;
                }
            }
            return;
        }

        int count = 0;
        int previous = -1;
        while (current != -1 && count < a) {

            if (e[current] == variable.id) {

                g[current] = value;

                return;
            }
            // previous ends at the last entry with a smaller id, so the new entry is linked right
            // after it. Example: inserting id 7 into 2→5→9 places it between 5 and 9.
            if (e[current] < variable.id) {
                previous = current;
            }
            current = f[current];
            count++;
        }

        // Pick the slot after the last one used, or reuse a freed one
        int slot = i;


        // Once wrapped, slot i is reusable only if it was freed; removal points i at the freed
        // slot.
        if (j) {
            if (e[i] != -1) {
                slot = e.length;
            }
        } else {
            slot = i + 1;
        }


        // Before growing, any freed slot is reused.
        if (slot >= e.length && a < e.length) {
            for (int index = 0; index < e.length; index++) {
                if (e[index] == -1) {
                    slot = index;
                    break;
                }
            }
        }


        // Growing doubles the capacity and places the entry at the old length. Example: going from
        // 8 to 16 slots puts the entry in slot 8, and sequential allocation resumes from there.
        if (slot >= e.length) {
            slot = e.length;
            d = d * 2;
            j = false;
            i = slot - 1;
            // copyOf pads new id slots with 0, not -1. They are claimed in order through i, not by
            // the free-slot scan.
            g = Arrays.copyOf(g, d);
            e = Arrays.copyOf(e, d);
            f = Arrays.copyOf(f, d);
        }

        e[slot] = variable.id;
        g[slot] = value;
        if (previous != -1) {
            f[slot] = f[previous];
            f[previous] = slot;
        } else {
            f[slot] = h;
            h = slot;
        }

        variable.usageInRowCount++;
        variable.addToRow(mRow);
        a++;
        if (!j) {
            i++;
        }
        if (a >= e.length) {
            j = true;
        }
        if (i >= e.length) {
            j = true;
            i = e.length - 1;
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
            add(variable, variables.get(variable) * value, updateReferencedEntry);
        }
        return value;
    }

    @Override
    public final float remove(SolverVariable variable, boolean updateReferencedEntry) {
        int currentIndex = h;
        if (currentIndex == -1) {
            return 0;
        }
        int count = 0;
        int previous = -1;
        while (currentIndex != -1 && count < a) {

            if (e[currentIndex] == variable.id) {

                if (currentIndex == h) {
                    h = f[currentIndex];
                } else {
                    f[previous] = f[currentIndex];
                }

                if (updateReferencedEntry) {
                    variable.removeFromRow(mRow);
                }


                variable.usageInRowCount--;
                a--;
                // The slot is marked free with -1. Its value is left in g so it can still be
                // returned.
                e[currentIndex] = -1;
                if (j) {
                    i = currentIndex;
                }
                return g[currentIndex];
            }
            int nextIndex = f[currentIndex];
            previous = currentIndex;
            currentIndex = nextIndex;
            count++;
        }
        return 0;
    }


    @Override
    public SolverVariable getVariable(int index) {
        int currentIndex = h;
        int count = 0;
        while (currentIndex != -1 && count < a) {
            if (count == index) {
                // Maps the stored id through mCache.mIndexedVariables; returns null when index is at or past a.
                return ((SolverVariable[]) mCache.mIndexedVariables)[e[currentIndex]];
            }
            currentIndex = f[currentIndex];
            count++;
        }
        return null;
    }

    @Override
    public void add(SolverVariable variable, float newValue, boolean updateReferencedEntry) {
        // Changes within ±0.001 are ignored. A sum in that band snaps to 0 and drops the entry,
        // e.g. 0.5 plus -0.4995.
        if (newValue > -0.001f && newValue < 0.001f) {
            return;
        }
        int currentIndex = h;
        if (currentIndex == -1) {

            h = 0;
            g[h] = newValue;
            e[h] = variable.id;
            f[h] = -1;
            variable.usageInRowCount++;
            variable.addToRow(mRow);
            a++;

            if (!j) {
                i++;
                if (i >= e.length) {
                    j = true;
                    i = e.length - 1;
                }
            }
            return;
        }

        int count = 0;
        int previous = -1;
        while (currentIndex != -1 && count < a) {

            if (e[currentIndex] == variable.id) {

                float sum = g[currentIndex] + newValue;
                if (sum > -0.001f && sum < 0.001f) {
                    sum = 0;
                }
                g[currentIndex] = sum;
                if (sum == 0) {

                    if (currentIndex == h) {
                        h = f[currentIndex];
                    } else {
                        f[previous] = f[currentIndex];
                    }

                    if (updateReferencedEntry) {
                        variable.removeFromRow(mRow);
                    }
                    if (j) {
                        i = currentIndex;
                    }
                    variable.usageInRowCount--;
                    a--;
                }
                return;
            }

            if (e[currentIndex] < variable.id) {
                previous = currentIndex;
            }
            currentIndex = f[currentIndex];
            count++;
        }

        // Pick the slot after the last one used, or reuse a freed one
        int slot = i;

        if (j) {
            if (e[i] != -1) {
                slot = e.length;
            }
        } else {
            slot = i + 1;
        }

        if (slot >= e.length && a < e.length) {
            for (int index = 0; index < e.length; index++) {
                if (e[index] == -1) {
                    slot = index;
                    break;
                }
            }
        }


        if (slot >= e.length) {
            slot = e.length;
            d = d * 2;
            j = false;
            i = slot - 1;
            g = Arrays.copyOf(g, d);
            e = Arrays.copyOf(e, d);
            f = Arrays.copyOf(f, d);
        }

        e[slot] = variable.id;
        g[slot] = newValue;
        if (previous != -1) {
            f[slot] = f[previous];
            f[previous] = slot;
        } else {
            f[slot] = h;
            h = slot;
        }

        variable.usageInRowCount++;
        variable.addToRow(mRow);
        a++;
        if (!j) {
            i++;
        }
        if (i >= e.length) {
            j = true;
            i = e.length - 1;
        }

    }

    @Override
    public void divideByAmount(float value) {
        int currentIndex = h;
        int count = 0;
        while (currentIndex != -1 && count < a) {

            // value must be non-zero, or every coefficient becomes infinite or NaN.
            g[currentIndex] /= value;
            currentIndex = f[currentIndex];
            count++;

        }
    }

    @Override
    public void invert() {
        int currentIndex = h;
        int count = 0;
        while (currentIndex != -1 && count < a) {
            g[currentIndex] = g[currentIndex] * -1;
            currentIndex = f[currentIndex];
            count++;
        }
    }

    @Override
    public int getCurrentSize() {
        return a;
    }

    public ArrayLinkedVariables(ArrayRow linearRow, Cache linearSystem) {
        this.mRow = linearRow;
        this.mCache = linearSystem;
    }

    @Override
    public String toString() {
        String result = "";
        int currentIndex = h;
        int count = 0;
        while (currentIndex != -1 && count < a) {
            result = result + " -> ";
            result = result + g[currentIndex] + " : ";
            result = result + ((SolverVariable[]) mCache.mIndexedVariables)[e[currentIndex]];
            currentIndex = f[currentIndex];
            count++;
        }
        return result;
    }
}
