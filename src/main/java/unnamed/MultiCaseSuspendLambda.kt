/*
 * Runs one of four suspend jobs, chosen by caseId: a delayed home-gate release, a subtitle
 * download and parse into PlayerViewModel state, a scroll to a list entry by id, or a callback
 * after an await. The untyped first, second and third fields are cast differently in each case.
 * The secondary constructors fix that order for cases 0 and 1, and the other cases depend on the
 * primary constructor's argument order.
 */
package unnamed

import android.util.Log
import com.sysalin.tv.domain.model.Subtitle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class MultiCaseSuspendLambda(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit
{
    // Case 0 stores homeState, releaseGate and cwResolved in that order, and flag is used only as
    // the logged catalogs value.
    constructor(
        homeState: HomeUiState,
        flag: Boolean,
        releaseGate: nh4<Boolean>,
        cwResolved: nh4<Boolean>
    ) : this(0, homeState, releaseGate, cwResolved, flag)

    // In case 1, flag decides whether the current cues are cleared before loading, and key tags
    // the load so that stale results can be recognised.
    constructor(
        viewModel: PlayerViewModel,
        subtitle: Subtitle,
        key: String,
        flag: Boolean
    ) : this(1, viewModel, subtitle, key, flag)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseId) {
            0 -> {
                // Releases the home gate if it is still closed after the timeout
                val homeState = first as HomeUiState
                val releaseGate = second as nh4<Boolean>
                // Waits five seconds before checking, and if the gate was released in the meantime
                // nothing is logged or changed.
                delay(5_000L)
                if (!HomeGate.isReleased(releaseGate)) {
                    val isLoading = homeState.isLoading
                    val cwResolved = (third as nh4<Boolean>).value
                    val cwItems = homeState.continueWatchingItems.size
                    Log.d(
                        "HomeGate",
                        "RELEASE timeout: isLoading=$isLoading cwResolved=$cwResolved" +
                                " catalogs=$flag cwItems=$cwItems"
                    )
                    releaseGate.value = true
                }
            }
            1 -> {
                // Downloads and parses a subtitle, publishing the cues or an error for the still selected subtitle
                val viewModel = first as PlayerViewModel
                val subtitle = second as Subtitle
                val key = third as String
                // Loading is marked and key recorded before the download starts; when flag is
                // false the old cues stay visible meanwhile.
                viewModel.uiStateFlow.update {
                    it.copy(
                        subtitleCues = if (flag) emptyList() else it.subtitleCues,
                        subtitleCueSource = if (flag) null else it.subtitleCueSource,
                        subtitleCueHint = null,
                        subtitleError = null,
                        isSubtitleLoading = true,
                        subtitleKey = key
                    )
                }
                try {
                    // The download runs on the IO dispatcher, and the body it returns is what gets
                    // parsed.
                    val body = withContext(
                        Dispatchers.IO,
                        SubtitleDownload(viewModel, subtitle.url, subtitle.lang, subtitle.headers)
                    )
                    // Cues with blank text are dropped, so a file containing only blank cues
                    // counts as empty and gets the first error string.
                    val cues = SubtitleParser.parse(body, subtitle.url).filter { !it.text.isBlank() }
                    val selected = viewModel.uiStateFlow.value.selectedSubtitle
                    // If another subtitle, or none, is selected by the time parsing finishes, the
                    // result is discarded and state is left untouched.
                    if (selected?.let { SubtitleLoading.subtitleKey(it) } != key) return
                    viewModel.uiStateFlow.update {
                        it.copy(
                            subtitleCues = cues,
                            subtitleError = if (cues.isEmpty()) viewModel.appContext.getString(2131823306) else null,
                            isSubtitleLoading = false,
                            subtitleKey = key
                        )
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that it is not reported as a subtitle error.
                    throw e
                } catch (e: Exception) {
                    val selected = viewModel.uiStateFlow.value.selectedSubtitle
                    if (selected?.let { SubtitleLoading.subtitleKey(it) } != key) return
                    // The exception message is shown, or the fallback string when the message is
                    // null.
                    viewModel.uiStateFlow.update {
                        it.copy(
                            subtitleCues = emptyList(),
                            subtitleError = e.message ?: viewModel.appContext.getString(2131823307),
                            isSubtitleLoading = false,
                            subtitleKey = key
                        )
                    }
                }
            }
            2 -> {
                // Without flag nothing happens, and an id not found in entries also leaves the
                // list unscrolled.
                if (!flag) return
                val entries = first as List<ListEntry>
                val targetId = third as String
                val index = entries.indexOfFirst { it.id == targetId }
                if (index >= 0) {
                    ListScrolling.scrollToIndex(second as ScrollableListState, index)
                }
            }
            else -> {
                if (!flag || (first as ItemGroup).items.isEmpty()) return
                // The callback in third runs only when Awaits.awaitTrue with 2 and the target
                // returns true.
                if (Awaits.awaitTrue(2, second as AwaitTarget)) {
                    (third as Function0<*>).invoke()
                }
            }
        }
    }
}
