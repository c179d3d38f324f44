package unnamed

/** The state of a candidate url (e.g. loaded with its result). */
abstract class CandidateState
