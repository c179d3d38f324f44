package unnamed

/** An element that shares sort key 2 with every other of its kind. */
data class ConstantKeyA(val value: Any?)
