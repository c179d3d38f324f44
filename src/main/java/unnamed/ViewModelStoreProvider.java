package unnamed;

public final class ViewModelStoreProvider implements fu9 {
    public final StoreHolder owner;

    public ViewModelStoreProvider(StoreHolder owner) {
        this.owner = owner;
    }

    @Override
    public final eu9 getViewModelStore() {
        StoreHolder owner = this.owner;
        eu9 viewModelStore = owner.store;
        if (viewModelStore == null) {
            viewModelStore = new eu9();
            owner.store = viewModelStore;
        }
        return viewModelStore;
    }
}
