package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.PathBuilder

/** Shared pieces of the composables: remembered values, grouped strings, node updates, colour stops. */
object lq0 {
    // The slot was empty: a new focus requester is made and remembered.
    @JvmStatic
    fun d(composer: Composer): FocusRequester = FocusRequester().also { composer.updateRememberedValue(it) }

    // The slot was empty: a new interaction source is made and remembered.
    @JvmStatic
    fun e(composer: Composer): MutableInteractionSource = MutableInteractionSource().also { composer.updateRememberedValue(it) }

    // A spacer of the given height, then a string resource.
    @JvmStatic
    fun k(modifier: Modifier, height: Int, composer: Composer, id: Int, resources: Composer): String {
        h37.c(composer, androidx.compose.foundation.layout.b.h(modifier, height.toFloat()))
        return m57.O(id, resources)
    }

    // A string resource read in its own replace group.
    @JvmStatic
    fun j(group: Composer, key: Int, id: Int, composer: Composer, isNode: Boolean): String {
        group.startReplaceGroup(key)
        val text = m57.O(id, composer)
        if (isNode) group.endNode() else group.endReplaceGroup()
        return text
    }

    // The key hash set on the node, then the node step that follows it.
    @JvmStatic
    fun u(keyHash: Int, composer: Composer, setKeyHash: Function2<*, *, *>, updater: Composer, block: Function1<*, *>) {
        NodeUpdater.set(composer, keyHash, setKeyHash)
        NodeUpdater.reconcile(updater, block)
    }

    // A gradient colour stop: the offset with its colour.
    @JvmStatic
    fun t(color: Long, offset: Float): Pair<Float, Color> = offset to Color(color.toULong())

    // A new icon path, started with moveTo(x, y).
    @JvmStatic
    fun b(x: Float, y: Float): PathBuilder = PathBuilder().moveTo(x, y)

    // String.format(locale, format, *args) over the first count arguments; message names the call for its null check.
    @JvmStatic
    fun q(args: Array<Any?>, count: Int, locale: java.util.Locale, format: String, message: String): String =
        String.format(locale, format, *args.copyOf(count))

    // The number followed by the text, as string concatenation builds it.
    @JvmStatic
    fun g(number: Int, text: String): String = number.toString() + text
}
