package unnamed;

public final class DeferredValue implements ValueSource {
    public final BooleanState lazyValue;

    public DeferredValue(int engineType) {
        DeferredInitializer initializer = new DeferredInitializer(engineType);
        // The state is created once here, with the initializer receiving engineType.
        this.lazyValue = StateFactory.createStructuralState(initializer);
    }
}
