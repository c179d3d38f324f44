/*
 * A ViewModel whose onCleared releases a SparseValueArray. It throws ClassCastException if any
 * entry exists; otherwise it nulls the value slots and resets the count.
 */
package unnamed;

public class ListViewModel extends ViewModel {
    public static final ListViewModelFactory factory = new ListViewModelFactory();
    public final SparseValueArray items = new SparseValueArray(0);

    @Override
    public final void onCleared() {
        super.onCleared();
        SparseValueArray items = this.items;
        if (items.size() > 0) {
            // A stored entry can never be cast to the expected element type
            items.valueAt(0).getClass();
            throw new ClassCastException();
        }
        // Slots up to count are nulled so the array holds no references, and count and garbage are
        // reset together to leave it empty.
        int count = items.count;
        Object[] values = items.values;
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        items.count = 0;
        items.garbage = false;
    }
}
