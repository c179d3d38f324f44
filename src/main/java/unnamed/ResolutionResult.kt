/*
 * Pairs the best match candidate, or null when there is none, with parsed stream evidence keyed by
 * string pairs.
 */
package unnamed

data class ResolutionResult(
    val best: MatchCandidate?,
    val evidenceByReferenceKey: Map<Pair<String, String>, ParsedStreamEvidence>
) {
    override fun toString(): String =
        "Result(best=$best, evidenceByReferenceKey=$evidenceByReferenceKey)"
}
