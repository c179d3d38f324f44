// Stand-in for the libass renderers of the players (io.github.peerless2012.ass is not served): no player has one.
package unnamed

import androidx.media3.common.Player
import io.github.peerless2012.ass.AssRender

object AssRendererRegistry {
    fun rendererFor(player: Player): AssRender? = null
}
