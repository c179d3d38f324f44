/*
 * Holds one manifest option: its client, priority, URLs, height and bandwidth.
 */
package unnamed

data class ManifestCandidate(
    val client: String,
    val priority: Int,
    val manifestUrl: String,
    val selectedVariantUrl: String,
    val height: Int,
    val bandwidth: Long
)
