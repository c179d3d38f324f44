package unnamed

/** Why matching against a server library gave no answer. */
enum class MatchFailure { INCOMPLETE }
