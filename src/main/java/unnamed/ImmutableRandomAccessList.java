/*
 * Abstract base for read-only random-access lists that narrows subList so its result is itself an
 * ImmutableList.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableRandomAccessList extends kotlin.collections.AbstractList implements RandomAccess, kotlinx.collections.immutable.ImmutableList {
    @Override
    public abstract kotlinx.collections.immutable.ImmutableList subList(int fromIndex, int toIndex);
}
