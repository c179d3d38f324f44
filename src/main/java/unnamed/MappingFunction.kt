/*
 * Packs several one-argument callbacks into one Function1, chosen by mode, and each one uses the
 * captured targetId. Mode 0 returns a zo.c result picked by the sign of targetId. Modes 1 to 3 are
 * predicates on a profile id, a request priority and a progress season. Modes 4 and 5 turn episode
 * DTOs into tuples led by targetId. Every other mode hands a Frame to
 * WebSocketDeflateExtension.Config.b.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import com.sysalin.tv.data.remote.dto.trakt.TraktShowEpisodeProgressDto
import com.sysalin.tv.data.remote.dto.trakt.TraktWatchedShowEpisodeDto
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.WatchProgress
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketDeflateExtension
import kotlin.jvm.functions.Function1

class MappingFunction(
    val targetId: Int,
    val mode: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                val direction = targetId

                // Slide in the direction of the change, plain fade when unchanged
                if (direction > 0) {
                    zo.c(
                        l52.l(SlideOffsetFunction(22)).a(l52.d(null, 3)),
                        l52.o(SlideOffsetFunction(23)).a(l52.e(null, 3))
                    )
                } else if (direction < 0) {
                    zo.c(
                        l52.l(SlideOffsetFunction(24)).a(l52.d(null, 3)),
                        l52.o(SlideOffsetFunction(25)).a(l52.e(null, 3))
                    )
                } else {
                    zo.c(
                        l52.d(null, 3),
                        l52.e(null, 3)
                    )
                }
            }
            1 -> {
                val authManager = p1 as UserProfile
                // True only for the profile whose id equals targetId.
                authManager.id == targetId
            }
            2 -> {
                val asset = p1 as PendingRequest
                // This is an inverted match: a request whose priority equals targetId gives false.
                asset.priority != targetId
            }
            3 -> {
                val profile = p1 as WatchProgress
                StringResources.seasonOf(profile) == targetId
            }
            4 -> {
                val episode = p1 as TraktWatchedShowEpisodeDto
                val kidsProfile = episode.number
                // A null episode number yields null instead of a Triple; for example, targetId 2
                // and number 5 give (2, 5, parsed lastWatchedAt).
                if (kidsProfile != null) {
                    Triple(
                        targetId,
                        kidsProfile,
                        TimestampParser.parse(episode.lastWatchedAt)
                    )
                } else null
            }
            5 -> {
                val episode = p1 as TraktShowEpisodeProgressDto
                val kidsProfile = episode.number
                // Uses the same null rule as mode 4 but without the timestamp, so targetId 2 and
                // number 5 give the pair (2, 5).
                if (kidsProfile != null) {
                    targetId to kidsProfile
                } else null
            }
            else -> {
                // Any mode outside 0 to 5, negatives included, comes here, so p1 must then be a
                // Frame or the cast throws ClassCastException.
                val item = p1 as Frame
                WebSocketDeflateExtension.Config.b(targetId, item)
            }
        }
    }

}
