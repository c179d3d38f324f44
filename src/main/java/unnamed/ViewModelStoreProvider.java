/*
 * Supplies a ViewModelStore from a StoreHolder. The first request creates a store and saves it in
 * the holder, so later calls, and any code sharing that holder, get the same store.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;

public final class ViewModelStoreProvider implements fu9 {
    public final StoreHolder owner;

    public ViewModelStoreProvider(StoreHolder owner) {
        this.owner = owner;
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        StoreHolder owner = this.owner;
        ViewModelStore viewModelStore = owner.store;
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
            owner.store = viewModelStore;
        }
        return viewModelStore;
    }
}
