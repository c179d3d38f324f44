/*
 * Holds an optional image URL together with its seed string.
 */
package unnamed

data class ClassicFocusArtwork(
    val imageUrl: String?,
    val seed: String,
)
