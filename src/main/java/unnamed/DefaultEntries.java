/*
 * Shared default IntEntryList, created once with argument 0.
 */
package unnamed;

public abstract class DefaultEntries {
    public static final IntEntryList defaultInstance = new IntEntryList(0);
}
