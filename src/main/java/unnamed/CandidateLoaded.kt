/*
 * Candidate state pairing a URL with its possibly null loaded result.
 */
package unnamed

data class CandidateLoaded(val url: String, val loaded: CandidateResult?) : CandidateState()
