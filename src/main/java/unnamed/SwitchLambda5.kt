/*
 * Single-argument function whose behaviour is chosen by kind, each branch combining the stored
 * text with the argument. Branches call the engine with a handle, pop navigation up to a route,
 * set accessibility description and role, tag a subtitle view, compare a repository id, bind a
 * script scope, and filter a regex match. Others append a User-Agent header, call a, or fall
 * through to TextFunctions.match. The argument is cast to the type its branch expects, so a kind
 * paired with the wrong argument throws ClassCastException.
 */
package unnamed

import com.sysalin.tv.R
import androidx.media3.ui.SubtitleView
import com.dokar.quickjs.binding.ObjectBindingScope
import com.sysalin.engine.SysalinEngine
import com.sysalin.tv.core.plugin.PluginRuntime
import com.sysalin.tv.domain.model.PluginRepository
import io.github.jan.supabase.network.a
import io.ktor.client.plugins.DefaultRequest
import io.ktor.http.HttpHeaders

class SwitchLambda5(
    @JvmField val text: String,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        return when (this.kind) {
            0 -> SysalinEngine.callWithHandle(p as Long, text)

            1 -> {
                val scope = p as NavOptionsScope
                val options = OptionsLambda(6)
                scope.popUpTo(text, options)
                Unit
            }

            2, 6, 7, 13, 14 -> {
                val receiver = p as SemanticsReceiver
                SemanticsProps.setContentDescription(receiver, text)
                Unit
            }

            3 -> {
                val view = p as SubtitleView
                view.setTag(R.id.synced_lyrics_sync_diag, text)
                Unit
            }

            // Returns a Boolean rather than Unit, so this kind works as a predicate for the
            // repository whose id equals text.
            4 -> {
                val repository = p as PluginRepository
                repository.id == text
            }

            5 -> PluginRuntime.bindScope(text, p as ObjectBindingScope)

            // Same description as the kinds above plus role 0 set after it; kind 15 sets the same
            // two in reverse order.
            8, 9 -> {
                val receiver = p as SemanticsReceiver
                SemanticsProps.setContentDescription(receiver, text)
                SemanticsProps.setRole(receiver, 0)
                Unit
            }

            // Decides whether a match keeps its full text or is reduced to group 1, inspecting
            // group 2 as the label.
            10 -> {
                val match = p as MatchResult
                val rest = text.substring(match.range.last + 1)
                // Whether only whitespace follows the match on its line
                val restOfLineBlank = rest.substringBefore('\n').isBlank()
                val label = match.groupValues[2]
                // A label starting with [ always reduces to group 1.
                if (!label.startsWith("[")) {
                    // A label without any letter keeps the whole match
                    if (label.none { Character.isLetter(it) }) {
                        return match.value
                    }
                    // A label with letters but no lowercase, such as ABC, skips these checks and
                    // reduces to group 1.
                    if (label.any { Character.isLowerCase(it) }) {
                        if (restOfLineBlank) {
                            return match.value
                        }
                        val words = TextPatterns.wordSeparator.split(label.trim(), 0)
                        // A label splitting into four or more words keeps the whole match, while
                        // three words that each start with a non-lowercase letter reduce to group
                        // 1.
                        if (words.size > 3 || words.any { Character.isLowerCase(it.first()) }) {
                            return match.value
                        }
                    }
                }
                // An unmatched group 1 yields an empty string.
                match.groups[1]?.value ?: ""
            }

            11 -> a(text, p as String)

            12 -> {
                val builder = p as DefaultRequest.DefaultRequestBuilder
                builder.headers.append(HttpHeaders.UserAgent, text)
                Unit
            }

            15 -> {
                val receiver = p as SemanticsReceiver
                SemanticsProps.setRole(receiver, 0)
                SemanticsProps.setContentDescription(receiver, text)
                Unit
            }

            else -> TextFunctions.match(p as String, text)
        }
    }
}
