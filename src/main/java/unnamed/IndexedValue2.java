/*
 * Mutable pair of an int index and a ValueHolder, with no behavior.
 */
package unnamed;

public final class IndexedValue2 {
    public int mIndex;
    public ValueHolder mValue;
}
