/*
 * Adapts one captured pair of values into a single-argument callback, with the integer variant
 * choosing how the argument is used. Most variants read the argument as an index and pass that
 * index and/or the list element at it to the callback held in first. A few variants react to a
 * boolean or focus state by writing into a shared state holder or launching work. Variant 5 fires
 * a focus request at most once per state holder.
 */
package unnamed

import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TraktCommentReview
import kotlinx.coroutines.launch
import kotlin.Unit

class IndexedCallbackAdapter(
    val first: Any?,
    val second: Any?,
    val variant: Int,
) : Function1<Any?, Any?> {
    // Focus-request variant; the scope argument is not kept.
    constructor(requestedState: MutableState2<Any?>, scope: RequestScope, focusRequester: w62) :
        this(requestedState, focusRequester, 5)

    /**
     * The variant is fixed at construction, so each instance always takes the same branch; a wrong
     * variant for the supplied first or second values fails with ClassCastException on the first
     * call.
     */
    override fun invoke(p1: Any?): Any? = when (variant) {
        0 -> {
            val isMovieSurface = p1 as Boolean
            val keyboardController = first as KeyboardController
            val baseUrl = (second as Addon).baseUrl
            // The work runs in a coroutine tied to the keyboard controller, so invoke returns Unit
            // at once without waiting for the addon action to finish.
            coroutineScopeOf(keyboardController).launch(
                block = AddonActionLambda(keyboardController, baseUrl, isMovieSurface, null, 0)
            )
            Unit
        }
        // Index variants cast the argument to Number and read second[index], throwing
        // IndexOutOfBoundsException for a bad index; for example index 2 with list [a, b, c] calls
        // the factory with (2, c).
        1 -> (first as ItemKeyFactory).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        2 -> (first as StaticFunctionRouter).invoke((second as List<*>)[(p1 as Number).toInt()])
        3 -> {
            // A null callback is skipped, and a false argument does nothing.
            if (p1 as Boolean) (first as Function1<AvatarCatalogItem, Unit>?)?.invoke(second as AvatarCatalogItem)
            Unit
        }
        4 -> (first as ItemKeyFactory).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        5 -> {
            val requestedState = first as MutableState2<Any?>
            // The state is set to true before the request, so only the first call while it is
            // false reaches the focus requester; later calls are no-ops even if that request
            // failed.
            if (!(requestedState.value as Boolean)) {
                requestedState.value = true
                val focusRequester = second as w62
                // Any exception from the request is swallowed, leaving the state true.
                runCatching { focusRequester.a() }
            }
            Unit
        }
        6 -> (first as ItemKeyFactory).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        7 -> (first as IndexedItemBinder).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        8 -> (first as ItemKeyFactory).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        9 -> (first as IndexedItemMapper).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        10 -> (first as DispatchingFunction2).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        11 -> (first as ItemKeyFactory).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        12 -> (first as ItemKeyFactory).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        13 -> (first as ItemKeyFactory).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        14 -> (first as ItemKeyFactory).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        15 -> (first as ItemKeyFactory).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        16 -> {
            // Only gaining focus writes the captured effect state; losing focus leaves the holder
            // unchanged.
            if ((p1 as FocusStateValue).isFocused()) (second as MutableState2<Any?>).value = first as EffectState
            Unit
        }
        17 -> (first as ItemKeyFactory).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        18 -> (first as DispatchFunction).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        19 -> (first as ItemKeyFactory).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        20 -> {
            // The stored value is the review id, not the review itself.
            if ((p1 as FocusStateValue).isFocused()) (second as MutableState2<Any?>).value = (first as TraktCommentReview).id
            Unit
        }
        21 -> (first as ItemKeySelector).invoke((second as List<*>)[(p1 as Number).toInt()])
        22 -> (first as ItemKeySelector).invoke((second as List<*>)[(p1 as Number).toInt()])
        23 -> (first as IndexedItemSelector).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        24 -> (first as SelectorFunction).invoke((second as List<*>)[(p1 as Number).toInt()])
        25 -> (first as SelectorFunction).invoke((second as List<*>)[(p1 as Number).toInt()])
        // The selector's result is discarded and this branch always returns the fixed string
        // "episode_card".
        26 -> {
            (first as SelectorFunction).invoke((second as List<*>)[(p1 as Number).toInt()])
            "episode_card"
        }
        27 -> (first as IndexedRowFactory).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
        28 -> {
            (second as MutableState2<Any?>).value = first as String
            Unit
        }
        else -> (first as IndexedItemSelector).invoke((p1 as Number).toInt(), (second as List<*>)[p1.toInt()])
    }
}
