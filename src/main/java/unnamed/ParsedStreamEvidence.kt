package unnamed

/** The evidence parsed from a stream, kept per reference key in a [ResolutionResult]. */
class ParsedStreamEvidence
