package unnamed

/** The result of a meta lookup; [FoundMetaResult] is the one that found a meta. */
abstract class LookupResult
