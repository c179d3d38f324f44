/*
 * Suspending handler that loads a backdrop color for a source and double-buffers it in a pair of
 * colors. indicatorState holds the pair, and actionHandler's index names the slot last written.
 * progressState is set to 1 or 0 to match the slot just filled. Loaded colors are cached per
 * source, and a null source clears the incoming slot instead of loading.
 */
package unnamed

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PollRefreshLambda(
    val cache: MutableMap<ColorSource, ColorValue>,
    val scope: CoroutineScope,
    val actionHandler: ActionHandler,
    val indicatorState: MutableValueState<Any?>,
    val progressState: MutableFloatStateImpl,
    val context: Context,
    val delayMs: Long
) : suspend (Triple<ColorSource?, Boolean, Boolean>) -> Unit {
    override suspend fun invoke(triple: Triple<ColorSource?, Boolean, Boolean>) {
        val (source, enabled, busy) = triple
        // Nothing happens while disabled or busy, so the pair and index keep their previous
        // values.
        if (!enabled || busy) return
        if (source == null) {
            // Flips between slots 0 and 1: index 0 gives 1, and index 1 gives 0.
            val nextIndex = 1 - actionHandler.getIndex()
            val pair = if (nextIndex == 0) {
                // The slot being switched to is set to UNSPECIFIED, while the other slot keeps its
                // color.
                ColorValue(ColorValue.UNSPECIFIED) to (indicatorState.value as Pair<*, *>).second
            } else {
                (indicatorState.value as Pair<*, *>).first to ColorValue(ColorValue.UNSPECIFIED)
            }
            indicatorState.value = pair
            actionHandler.setIndex(nextIndex)
            progressState.floatValue = if (nextIndex == 1) 1.0f else 0.0f
            return
        }
        // delay is cancellable, so a cancelled caller stops here before any load starts.
        delay(140L)
        val color: Long
        val cached = cache[source]
        if (cached != null) {
            color = cached.value
        } else {
            var result = BackdropColorLoader.loadBackdropColor(context, source, delayMs)
            // One retry after a short pause when the first load fails
            if (!result.success) {
                delay(360L)
                result = BackdropColorLoader.loadBackdropColor(context, source, delayMs)
            }
            // A second failed attempt still supplies result.color to the pair but is never cached,
            // so the next call for this source loads again.
            val success = result.success
            color = result.color
            if (success) cache[source] = ColorValue(color)
        }
        // The index is read again after loading, so the write goes to the slot opposite the one
        // current at this point. With index 0, the color lands in second and progress becomes
        // 1.0f.
        val nextIndex = 1 - actionHandler.getIndex()
        indicatorState.value = (
            if (nextIndex == 0) {
                ColorValue(color) to (indicatorState.value as Pair<*, *>).second
            } else {
                (indicatorState.value as Pair<*, *>).first to ColorValue(color)
            }
        )
        actionHandler.setIndex(nextIndex)
        progressState.floatValue = if (nextIndex == 1) 1.0f else 0.0f
    }
}
