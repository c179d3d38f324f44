package unnamed

/** The base of the source types, such as a collection's source type. */
interface SourceTypeBase
