/*
 * Iterator that never yields: hasNext always reports false and next always throws
 * NoSuchElementException, as Iterator requires.
 */
package measurement;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over nothing.
 */
public final class EmptyIterator implements Iterator<Object> {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
