/*
 * Decides whether text layout may run on a background executor and, when it may, submits one
 * layout task for the given text. layoutAsync reads the executor from layoutDispatcher through the
 * composer and checks canUseAsync on the text length. Only then does it read the font resolver and
 * density locals for the task. Both branches open and close a replace group, so the composer sees
 * a balanced group either way.
 */
package unnamed

import android.os.Build
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

object AsyncLayoutHelper {
    @JvmField
    var asyncEnabled: Boolean? = null

    @JvmField
    val layoutDispatcher: ProvidableLocal

    init {
        val factory = DefaultValueLambda(4)
        layoutDispatcher = ProvidableLocal(factory)
    }

    @JvmStatic
    fun layoutAsync(text: StyledText, event: LayoutEvent, target: LayoutTarget, list: List<Any?>, composer: UiComposer) {
        val impl = composer as UiComposerImpl
        val executor = impl.consume(layoutDispatcher) as Executor?
        if (executor != null && canUseAsync(text.text.length)) {
            impl.startReplaceGroup(-518737659)
            val fontResolver = impl.consume(UiLocals.FONT_RESOLVER) as FontResolver
            val density = impl.consume(UiLocals.DENSITY) as DensityConverter
            try {
                // The task is submitted and not awaited; if the executor rejects it, the
                // composition is left unchanged and nothing is laid out here.
                executor.execute(AsyncLayoutTask(event, fontResolver, list, text, density, target))
            } catch (e: RejectedExecutionException) {
                // A rejected task is ignored.
            }
            impl.end(false)
            return
        }
        impl.startReplaceGroup(-517090505)
        impl.end(false)
    }

    /** True on API 28+ for lengths of 8 to 999 on devices with at least four cores; the core check is cached. */
    @JvmStatic
    fun canUseAsync(i: Int): Boolean {
        if (Build.VERSION.SDK_INT >= 28 && i >= 8 && i < 1000) {
            if (asyncEnabled == null) {
                asyncEnabled = Runtime.getRuntime().availableProcessors() >= 4
            }
            val enabled = asyncEnabled!!
            if (enabled) {
                return true
            }
        }
        return false
    }
}
