package unnamed

/** Holds a value that is made when it is first read. */
interface ValueSource
