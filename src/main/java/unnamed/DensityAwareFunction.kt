/*
 * Function reference bound to an AndroidComposeView that starts a drag-and-drop. From a packed
 * size and a draw action, it builds a shadow painter that uses the view's current display density
 * and font scale. It then hands that painter to DragAndDropStarter for the view.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import androidx.compose.ui.platform.AndroidComposeView
import kotlin.jvm.internal.FunctionReferenceImpl

class DensityAwareFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        // The first argument must be null; any other value throws ClassCastException.
        if (p0 != null) throw ClassCastException()
        val size = (p1 as SizeValue).packed
        val action = p2 as Function1<*, *>
        val androidComposeView = this.receiver as AndroidComposeView
        val viewClass = AndroidComposeView.R0
        val resources = androidComposeView.getContext().getResources()
        // Density and font scale are read from the view's resources on every call, so
        // configuration changes take effect on the next drag.
        val density = resources.getDisplayMetrics().density
        val fontScale = resources.getConfiguration().fontScale
        val screenDensity = ScreenDensity(density, fontScale)
        val shadow = DragShadowPainter(screenDensity, size, action)
        return DragAndDropStarter.INSTANCE.startDrag(androidComposeView, null, shadow)
    }
}
