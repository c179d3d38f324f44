package unnamed

/** An element that shares sort key 0 with every other of its kind. */
data class ConstantKeyB(val value: Any?)
