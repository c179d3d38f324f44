/*
 * Renders one settings entry in two passes, chosen by mode. With mode 0, invoke wraps a mode 1
 * copy of itself into a remembered lambda and hands it to SettingsLabels. The copy keeps the same
 * url, scope, extras, context, label and seven states. With mode 1, invoke derives a title,
 * summary, value text and enabled flag from url and parallelismState, then shows them through
 * SettingsItem. The click action is cached in the composer slot and rebuilt only when its tracked
 * inputs change.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function3

/**
 * Acts as a three-argument composable function taking parent, composer and token.
 */
class SettingsGroupContent(
    private val url: String?,
    private val scope: CoroutineScope,
    private val extras: Map<String, String?>?,
    private val context: Context,
    private val label: String?,
    private val parallelismState: MutableState2<String>,
    private val secondaryState: MutableState2<String>,
    private val tertiaryState: MutableState2<String>,
    private val quaternaryState: MutableState2<String>,
    private val quinaryState: MutableState2<String>,
    private val senaryState: MutableState2<String>,
    private val septenaryState: MutableState2<String>,
    private val mode: Int,
) : Function3<
    Any,
    Composer?,
    Int,
    Unit,
> {
    override fun invoke(
        parent: Any,
        composer: Composer?,
        token: Int,
    ) {
        // Skips the body when the composer reports that nothing changed
        val shouldRun = (token and 0x11) != 16
        // The cast throws ClassCastException for a null or other composer, so callers must pass a
        // TrackingComposer.
        val trackingComposer = composer as TrackingComposer
        if (mode == 0) {
            // shouldRun is false only when bit 16 is set and bit 1 is clear. Token 16 gives 16 and
            // 0x11 = 16, so false, while token 17 gives 17, so true.
            if (trackingComposer.shouldExecute(token and 1, shouldRun)) {
                val updated =
                    androidx.compose.foundation.layout.b.d(
                        ModifierDefaults.base,
                        1.0f,
                    )
                // The nested instance gets mode 1, so when SettingsLabels runs this content, the
                // other branch of invoke renders the item. It is remembered under a fixed key.
                val content =
                    ComposableLambdas.rememberLambda(
                        -716795720,
                        SettingsGroupContent(
                            url = url,
                            scope = scope,
                            extras = extras,
                            context = context,
                            label = label,
                            parallelismState = parallelismState,
                            secondaryState = secondaryState,
                            tertiaryState = tertiaryState,
                            quaternaryState = quaternaryState,
                            quinaryState = quinaryState,
                            senaryState = senaryState,
                            septenaryState = septenaryState,
                            mode = 1,
                        ),
                        composer,
                    )
                SettingsLabels(
                    updated,
                    null,
                    null,
                    content,
                    composer,
                    3078,
                    6,
                )
            } else {
                trackingComposer.skipToGroupEnd()
            }
        } else {
            if (trackingComposer.shouldExecute(token and 1, shouldRun)) {
                // Any value other than the three listed counts as probing. For example,
                // "Parallel4" or "Baseline" gives true, and "Done" gives false.
                val isProbing =
                    parallelismState.value != "Idle" &&
                        parallelismState.value != "Done" &&
                        parallelismState.value != "Error"

                // A null, empty or whitespace-only url disables testing and selects the fallback
                // summary.
                val canTest = !url.isNullOrBlank()

                val title = if (isProbing) BrowserTabActivity.getString(2131823200, composer) else BrowserTabActivity.getString(2131823202, composer)
                val summary =
                    if (canTest) {
                        trackingComposer.startGroup(516578656)
                        // Uri.parse yields a null host for text without an authority, such as a
                        // bare word, which routes to the fallback id before formatting.
                        var host = Uri.parse(url).host
                        if (host == null) {
                            host = ToStringAppender.groupedString(trackingComposer, -1645900089, 2131823192, composer, false)
                        } else {
                            // Opens and closes an empty group, so this branch leaves one group
                            // under its own key, just as the fallback branch does.
                            trackingComposer.startGroup(-1645901825)
                            trackingComposer.endGroup(false)
                        }
                        val formatted = BrowserTabActivity.getFormattedString(2131823212, arrayOf<Any?>(host), composer)
                        trackingComposer.endGroup(false)
                        formatted
                    } else {
                        ToStringAppender.groupedString(trackingComposer, 516781644, 2131823210, composer, false)
                    }

                val valueText = if (isProbing) {
                    trackingComposer.startGroup(516968667)
                    // Each listed state maps to its own id. An unlisted probing state such as
                    // "Running" falls back to the same id used for the probing title.
                    val text = when (parallelismState.value) {
                        "Parallel1" -> ToStringAppender.groupedString(trackingComposer, -1645886732, 2131823195, composer, false)
                        "Parallel4" -> ToStringAppender.groupedString(trackingComposer, -1645883404, 2131823197, composer, false)
                        "Parallel8" -> ToStringAppender.groupedString(trackingComposer, -1645880076, 2131823198, composer, false)
                        "Parallel16" -> ToStringAppender.groupedString(trackingComposer, -1645876715, 2131823196, composer, false)
                        "Baseline" -> ToStringAppender.groupedString(trackingComposer, -1645890029, 2131823194, composer, false)
                        else -> ToStringAppender.groupedString(trackingComposer, -1645873592, 2131823200, composer, false)
                    }
                    trackingComposer.endGroup(false)
                    text
                } else {
                    // With no probing, no value text is shown, but an empty group is still
                    // recorded under this branch's key.
                    trackingComposer.startGroup(517626021)
                    trackingComposer.endGroup(false)
                    null
                }

                // A set url with state "Idle" gives true, while the same url during "Parallel8",
                // or a blank url, gives false.
                val enabled = canTest && !isProbing

                // The click action is rebuilt only when one of its inputs changed
                val changed =
                    trackingComposer.changedFlag(canTest) or
                        // Boolean or does not short-circuit, so every changed check runs on each
                        // pass even after an earlier one returns true.
                        trackingComposer.changedFlag(isProbing) or
                        trackingComposer.changed(url) or
                        trackingComposer.changedInstance(scope) or
                        trackingComposer.changed(extras) or
                        trackingComposer.changedInstance(context) or
                        trackingComposer.changed(label)
                var onClick = trackingComposer.rememberedValue()
                // The action is built on the first pass, when the slot holds the empty sentinel,
                // and whenever a check reports a change; otherwise the stored instance is reused.
                // The seven state holders are captured but are not among the checks.
                if (changed || onClick === ComposerSentinels.empty) {
                    val action =
                        ParallelismClickAction(
                            canTest = canTest,
                            isProbing = isProbing,
                            url = url,
                            scope = scope,
                            extras = extras,
                            context = context,
                            label = label,
                            secondaryState = secondaryState,
                            tertiaryState = tertiaryState,
                            quaternaryState = quaternaryState,
                            quinaryState = quinaryState,
                            senaryState = senaryState,
                            septenaryState = septenaryState,
                            parallelismState = parallelismState,
                        )
                    trackingComposer.updateRememberedValue(action)
                    onClick = action
                }

                // onClick comes from the slot typed as Any?, so it is cast unchecked. A stored
                // value of another type would throw ClassCastException when the lambda runs.
                @Suppress("UNCHECKED_CAST")
                val item: @Composable () -> Unit = {
                    SettingsItem(title, summary, valueText, onClick as () -> Unit, enabled = enabled)
                }
                // The lambda runs at once with the same composer and 0 as its token.
                item.asLambda<(Composer, Int) -> Unit>()(trackingComposer, 0)
            } else {
                trackingComposer.skipToGroupEnd()
            }
        }
    }
}
