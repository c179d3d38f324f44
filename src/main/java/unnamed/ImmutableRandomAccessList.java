package unnamed;

import java.util.RandomAccess;

/**
 * Adds only the RandomAccess marker, so generic list code may use indexed access.
 */
public abstract class ImmutableRandomAccessList extends k2 implements RandomAccess, aq6 {
}
