/*
 * Pairs a stream URL with the subtitle selection chosen for it.
 */
package unnamed

data class ExplicitSubtitleSelectionForEngineSwitch(
    val streamUrl: String,
    val selection: SubtitleSelection,
)
