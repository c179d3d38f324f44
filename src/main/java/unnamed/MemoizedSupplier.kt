package unnamed

/** The serializable memoizing supplier, under the name UiHelpers.memoize uses. */
typealias MemoizedSupplier = SerializableLazySupplier
