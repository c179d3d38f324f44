package unnamed

/** The non-serializable memoizing supplier, under the name UiHelpers.memoize uses. */
typealias TransientMemoizedSupplier = LazySupplier
