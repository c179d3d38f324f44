package unnamed

/** A chosen item that a [StateSetterCallback] of variant 25 stores. */
interface ChosenItem
