/*
 * Pairs a Long generation with a tracks map; equality and hashCode compare both.
 */
package unnamed

data class RetainedGeneration(
    val generation: Long,
    val tracks: Map<Any?, Any?>,
)
