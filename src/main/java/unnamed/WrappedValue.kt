package unnamed

/** A value that a [ToStringWrapper] wraps and prints. */
interface WrappedValue
