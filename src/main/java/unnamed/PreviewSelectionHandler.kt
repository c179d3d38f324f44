/*
 * Packs three unrelated callbacks into one class, picked by kind. The three public constructors
 * set kind to 0, 1 or 2 and map their typed arguments onto shared untyped fields. Each branch
 * casts those fields back to the types its constructor stored there. Kind 0 reacts to an
 * ItemSelection, kind 1 to a KeyEvent and returns whether it handled it, and kind 2 to a
 * MetaPreview.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlinx.coroutines.CoroutineScope

class PreviewSelectionHandler private constructor(
    val kind: Int,
    val selectionState: nh4<Any?>,
    val onSelected: Any?,
    val onNavigate: Any?,
    val scopeOrState: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val selection = p1 as ItemSelection
            val isReselectable = selection.item is ReselectableItem
            val selectionChanged = (selectionState.value != selection)
            // A ReselectableItem triggers onSelected even when it equals the stored selection;
            // nothing here writes selectionState.
            if (selectionChanged || isReselectable) {
                (onSelected as (Any?) -> Any?).invoke(selection)
                if (isReselectable) {
                    // The counter is not written back; e.g. a value of 3 sends 4 to onNavigate.
                    val next = ((scopeOrState as MutableIntState).value as Number).toInt() + 1
                    (onNavigate as (Any?) -> Any?).invoke(next)
                }
            }
            Unit
        }
        1 -> {
            // Scrolls by a fixed step on directional key-down events.
            val event = (p1 as KeyEvent).nativeKeyEvent
            val offsetState = onNavigate as MutableIntState
            val coroutineScope = scopeOrState as CoroutineScope
            val scrollState = onSelected as ScrollState
            var handled = false
            if (KeyEvent(event).type == KeyEventType.KeyDown) {
                if (m43.a(Key(event.keyCode).keyCode, m43.e) && scrollState.value < scrollState.maxValue) {
                    // Steps 260 past the larger of the remembered offset and the position, capped
                    // at maxValue; e.g. offset 100, value 500, max 600 gives 760, clamped to 600.
                    val target = (max(offsetState.intValue, scrollState.value) + 260).coerceAtMost(scrollState.maxValue)
                    SpanUtils.scrollTo(scrollState, coroutineScope, offsetState, selectionState, target)
                    handled = true
                } else if (m43.a(Key(event.keyCode).keyCode, m43.d) && scrollState.value > 0) {
                    // Mirror of the step above; e.g. offset 100, value 500 gives -160, clamped to
                    // 0.
                    val target = (min(offsetState.intValue, scrollState.value) - 260).coerceAtLeast(0)
                    SpanUtils.scrollTo(scrollState, coroutineScope, offsetState, selectionState, target)
                    handled = true
                }
            }
            // False for non-key-down events, other keys, or when the scroll is already at the end
            // it would move toward.
            handled
        }
        else -> {
            val meta = p1 as MetaPreview
            // The id goes into selectionState before onNavigate runs, so the state is already
            // updated when the callback sees it.
            selectionState.value = meta.id
            (scopeOrState as nh4<Any?>).value = onSelected as String
            (onNavigate as (Any?, Any?, Any?) -> Any?).invoke(meta.id, meta.apiType, null)
            Unit
        }
    }

    constructor(
        selectionState: nh4<Any?>,
        onSelected: (Any?) -> Unit,
        onNavigate: (Any?) -> Unit,
        counterState: MutableIntState,
    ) : this(kind = 0, selectionState = selectionState, onSelected = onSelected, onNavigate = onNavigate, scopeOrState = counterState)

    constructor(
        scrollState: ScrollState,
        offsetState: MutableIntState,
        coroutineScope: CoroutineScope,
        selectionState: nh4<Any?>,
    ) : this(kind = 1, selectionState = selectionState, onSelected = scrollState, onNavigate = offsetState, scopeOrState = coroutineScope)

    constructor(
        value: String,
        onNavigate: (Any?, Any?, Any?) -> Unit,
        selectionState: nh4<Any?>,
        valueState: nh4<Any?>,
    ) : this(kind = 2, selectionState = selectionState, onSelected = value, onNavigate = onNavigate, scopeOrState = valueState)
}
