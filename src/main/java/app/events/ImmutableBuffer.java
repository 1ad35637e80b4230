/*
 * Base for read-only collections: every mutator is final and throws UnsupportedOperationException,
 * so subclasses cannot reopen mutation, and they supply size and copyIntoArray to fill arrays.
 * toArray sizes or allocates the target and then lets copyIntoArray fill it; a subclass whose
 * getBackingArray returns non-null must also override getOffset and getLength, since their
 * defaults throw.
 */
package app.events;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;

import javax.annotation.CheckForNull;

public abstract class ImmutableBuffer extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Override
    @Deprecated
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    abstract int copyIntoArray(Object[] array);

    int getOffset() {
        throw new UnsupportedOperationException();
    }

    int getLength() {
        throw new UnsupportedOperationException();
    }

    @CheckForNull
    Object[] getBackingArray() {
        return null;
    }

    @Override
    @Deprecated
    public final boolean remove(@CheckForNull Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        // With the shared zero-length array, a non-empty buffer always gets a new array, while an
        // empty one returns EMPTY_ARRAY itself because length equals size.
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        // Throws NullPointerException on a null array before any other work.
        array.getClass();
        int size = size();
        int length = array.length;
        if (length < size) {
            Object[] backingArray = getBackingArray();
            if (backingArray != null) {
                return Arrays.copyOfRange(backingArray, getOffset(), getOffset() + getLength(), array.getClass());
            }
            // The new array keeps the caller's component type and has exactly size slots.
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        } else if (length > size) {
            // Example: size 3 and length 5 set slot 3 to null to mark the end; slot 4 is left as
            // it was.
            array[size] = null;
        }
        copyIntoArray(array);
        return array;
    }
}
