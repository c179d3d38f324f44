/*
 * Callable reference that takes a ScreenTransformHolder and reads a FocusRequester3 from
 * node.layoutState. Only when that requester is attached does it pass the holder's values to
 * transformToScreen; a null or detached requester makes the call do nothing.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class LocalToScreenReference(
    @JvmField val node: LazyListScope2
) : FunctionReferenceImpl(
    1,
    Intrinsics.Kotlin::class.java,
    "localToScreen",
    "startInput\$localToScreen(Landroidx/compose/foundation/text/input/internal/LegacyPlatformTextInputServiceAdapter\$LegacyPlatformTextInputNode;[F)V",
    0
), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val matrixHolder = p1 as ScreenTransformHolder
        val focusRequester = (node.layoutState.value as FocusRequester3?)
        val holder: FocusRequester3? = focusRequester?.takeIf { it.isAttached() }
        holder?.transformToScreen(matrixHolder.values)
    }
}
