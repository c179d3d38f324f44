package unnamed

/** What a DeferredValue starts from: the engine type it is made for. */
class DeferredInitializer(val engineType: Int)
