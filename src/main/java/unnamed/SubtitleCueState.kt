/*
 * Holds a subtitle cue's version, visibility, text and bitmap flag.
 */
package unnamed

data class SubtitleCueState(
    val version: Long,
    val visible: Boolean,
    val text: String,
    val hasBitmap: Boolean
)
