/*
 * Describes one subtitle stream by index, codec, optional title and language.
 */
package unnamed

data class SubtitleStream(
    val index: Int,
    val title: String?,
    val codecName: String,
    val language: String?,
    val disposition: Int
)
