package unnamed

import android.view.View
import androidx.media3.ui.PlayerView

internal class SubtitleLiftCoroutine(
    private val variant: Int,
    private val target: View,
    private val settings: StyleSettings,
    private val liftFraction: Float,
) {
    suspend fun run() {
        // variant 0 needs target to be a PlayerView and any other value needs a ProgressHolder; a
        // mismatched view throws ClassCastException.
        when (variant) {
            0 -> PlayerViewStyling.applySubtitleStyle(target as PlayerView, settings, liftFraction, false)
            else -> (target as ProgressHolder).let { holder ->
                val height = holder.getHeight()
                // Lift is given relative to the view height; without a measured height it stays at zero.
                holder.setSubtitleLiftFraction(
                    if (liftFraction > 0f && height > 0) (liftFraction / height).toDouble() else 0.0
                )
                // Style is applied after the lift fraction is set.
                holder.applyStyleSettings(settings)
            }
        }
    }
}
