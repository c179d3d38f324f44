/*
 * Pushes a SubtitleStyle into a PlayerView's subtitle view and adapts it to whether the subtitle
 * is ASS/SSA. ASS is detected from the selected text track's mime type or codecs, or else from a
 * string tag on the subtitle view. The style and that flag are stored together as an
 * AppliedSubtitleStyle tag on the player view, so a repeat call with equal values does nothing
 * unless force is set. The final offset is posted to the view's message queue for SubtitleLayout.
 */
package unnamed

import android.graphics.Typeface
import androidx.media3.common.C
import androidx.media3.common.Tracks
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView

fun applySubtitleStyle(playerView: PlayerView, style: SubtitleStyle, force: Boolean) {
    val currentTracks: Tracks? = playerView.player?.currentTracks
    val hasSelectedAssTrack = currentTracks?.groups?.any { group ->
        group.type == C.TRACK_TYPE_TEXT && (0 until group.length).any { index ->
            group.isTrackSelected(index) && group.getTrackFormat(index).let { format ->
                format.sampleMimeType == "text/x-ssa" ||
                    format.codecs
                        ?.split(',')
                        ?.asSequence()
                        ?.map { it.trim().lowercase() }
                        ?.any { codec ->
                            codec == "text/x-ssa" ||
                                codec == "s_text/ass" ||
                                codec == "s_text/ssa" ||
                                codec.endsWith("/x-ssa")
                        } == true
            }
        }
    } == true
    val isAss = hasSelectedAssTrack || run {
        val source = playerView.subtitleView?.getTag(2131362008) as? String
        source != null && (source.endsWith(".ass", true) || source.endsWith(".ssa", true))
    }

    val applied = AppliedSubtitleStyle(style, isAss)
    // AppliedSubtitleStyle is a data class, so this compares by value. With no subtitle view the
    // function returns before the tag is stored.
    if (force || playerView.getTag(2131362009) != applied) {
        val subtitleView = playerView.subtitleView ?: return
        playerView.setTag(2131362009, applied)
        // The size is a percentage of 24 in unit 2 (scaled pixels): 150 gives 36.
        subtitleView.setFixedTextSize(2, style.sizePercent / 100.0f * 24.0f)
        subtitleView.setApplyEmbeddedFontSizes(false)
        val typeface = if (style.bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        val edgeType = if (style.outlineEnabled) 1 else 0
        subtitleView.setStyle(
            CaptionStyleCompat(style.textColor, style.backgroundColor, 0, edgeType, style.outlineColor, typeface),
        )
        // Embedded styles are kept only for non-ASS tracks.
        subtitleView.setApplyEmbeddedStyles(!isAss)
        // An offset of 0 gives a fraction of 0.06, while 100 gives 0.46 and is clamped to 0.4.
        subtitleView.setBottomPaddingFraction((style.verticalOffset / 250.0f + 0.06f).coerceIn(0.0f, 0.4f))
        subtitleView.post { SubtitleLayout.applyOffset(subtitleView, style) }
    }
}
