package unnamed

/** The result of loading a candidate url. */
class CandidateResult
