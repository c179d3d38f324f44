/*
 * Carries a MatchFailure and optional cause; its message is the failure's name, e.g. "INCOMPLETE".
 */
package unnamed

class MatchException(val failure: MatchFailure, cause: Throwable?) : Exception(failure.name, cause)
