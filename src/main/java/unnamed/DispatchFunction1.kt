/*
 * Packs many unrelated one-argument functions into one class: caseIndex, fixed at construction,
 * selects the branch, and invoke casts its argument to the type that branch expects. Branches 0 to
 * 9 set a RouteArgumentBuilder's type and sometimes its nullability and default, then return Unit.
 * Other branches transform a string, regex match, video, subtitle track or other object. An
 * argument of the wrong type throws ClassCastException.
 */
package unnamed

import com.lagradost.cloudstream3.MainAPI
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader
import com.sysalin.tv.domain.model.Video
import io.github.jan.supabase.auth.ExternalAuthAction
import io.github.jan.supabase.storage.DownloadOptionBuilder
import io.github.jan.supabase.storage.ImageTransformation
import io.ktor.events.EventDefinition
import io.ktor.events.Events
import java.util.Locale
import kotlin.text.MatchResult
import kotlin.text.Regex

class DispatchFunction1(
    val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        // Any index not listed, including negative ones and any above 28, falls to the else
        // branch, whose argument must be a MainAPI.
        return when (caseIndex) {
            0 -> {
                (p as RouteArgumentBuilder).apply {
                    setType(ArgumentTypes.STRING)
                    argument.isNullable = true
                    setDefaultValue(null)
                }
                Unit
            }
            // Cases 1 and 2 are identical: a nullable string whose default is the text "false",
            // not a Boolean.
            1 -> {
                (p as RouteArgumentBuilder).apply {
                    setType(ArgumentTypes.STRING)
                    argument.isNullable = true
                    setDefaultValue("false")
                }
                Unit
            }
            2 -> {
                (p as RouteArgumentBuilder).apply {
                    setType(ArgumentTypes.STRING)
                    argument.isNullable = true
                    setDefaultValue("false")
                }
                Unit
            }
            // Cases 3, 5, 7 and 9 only set the STRING type and leave nullability and the default
            // untouched.
            3 -> {
                (p as RouteArgumentBuilder).setType(ArgumentTypes.STRING)
                Unit
            }
            4 -> {
                (p as RouteArgumentBuilder).apply {
                    setType(ArgumentTypes.BOOLEAN)
                    setDefaultValue(false)
                }
                Unit
            }
            5 -> {
                (p as RouteArgumentBuilder).setType(ArgumentTypes.STRING)
                Unit
            }
            6 -> {
                (p as RouteArgumentBuilder).setType(ArgumentTypes.INT)
                Unit
            }
            7 -> {
                (p as RouteArgumentBuilder).setType(ArgumentTypes.STRING)
                Unit
            }
            8 -> {
                (p as RouteArgumentBuilder).apply {
                    setType(ArgumentTypes.STRING)
                    setDefaultValue("tv")
                }
                Unit
            }
            9 -> {
                (p as RouteArgumentBuilder).setType(ArgumentTypes.STRING)
                Unit
            }
            // Quotes the string so regex metacharacters such as dots match literally.
            10 -> Regex.escape(p as String)
            11 -> (p as String).lowercase(Locale.ROOT)
            12 -> DownloadOptionBuilder.a(p as ImageTransformation)
            13 -> {
                // Only checks that the argument is a Boolean; the value itself is ignored.
                p as Boolean
                Unit
            }
            15 -> {
                // Returns the first character of group 5 when that group exists and matched, the
                // whole match when group 4 matched, and otherwise passes "&" and the match minus
                // its first character to StringHelpers.concat.
                val match = p as MatchResult
                val groups = match.groups
                if (groups.size > 5 && groups[5] != null) groups[5]!!.value[0].toString()
                else if (groups[4] != null) match.value
                else StringHelpers.concat("&", match.value.substring(1))
            }
            16, 17, 22 -> {
                (p as GraphicsLayerSettings).setCompositingStrategy(1)
                Unit
            }
            // Joins both parts with a colon, so a pair of "en" and "US" gives "en:US".
            18 -> (p as LabelPair).let { "${it.first}:${it.second}" }
            19 -> (p as Video).id
            20 -> (p as Video).let { "episode_card" }
            21 -> (p as Int)
            // Keeps tracks that are not PGS bitmaps and carry neither flag
            14 -> (p as SubtitleTrack).let { it.codecId.equals("S_HDMV/PGS", ignoreCase = true) || it.isHidden || it.isSkipped }.not()
            // Like case 13, these only cast the argument to Long and return Unit.
            23, 24, 25, 26 -> {
                p as Long
                Unit
            }
            28 -> ExternalAuthAction.CustomTabs.a(p as BrowserTabBuilder)
            27 -> Events.a(p as EventDefinition<*>)
            else -> ExternalExtensionLoader.apiLabel(p as MainAPI)
        }
    }
}
