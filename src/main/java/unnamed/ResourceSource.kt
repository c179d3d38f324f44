package unnamed

/** A source that a resource is read from (e.g. [RawResourceSource]). */
interface ResourceSource
