package unnamed

import android.util.Log
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

/** Small helpers of the decompiled code: string building, hash mixing, an error log, a string resource in its own group. */
object BuilderUtils {
    @JvmStatic
    fun appendPairs(sb: StringBuilder, first: Any?, second: String, third: Any?, fourth: String): StringBuilder =
        sb.append(first).append(second).append(third).append(fourth)

    @JvmStatic
    fun appendAndClose(sb: StringBuilder, value: Any?, close: Char): String = sb.append(value).append(close).toString()

    /** A builder that holds [prefix], [first], [second], [third] and [fourth], in that order. */
    @JvmStatic
    fun startBuilder(first: Int, prefix: String, second: String, third: Any?, fourth: String): StringBuilder =
        StringBuilder(prefix).append(first).append(second).append(third).append(fourth)

    @JvmStatic
    fun mixHash(value: Float, result: Int, factor: Int): Int = (value.hashCode() + result) * factor

    @JvmStatic
    fun logError(message: String, detail: String?, tag: String): Int = Log.e(tag, message + detail)

    /** The string [resId] read inside a replace group under [key]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun groupedString(composer: Composer, key: Int, resId: Int, sameComposer: Composer, closeAsNode: Boolean): String {
        composer.startReplaceGroup(key)
        val read: @androidx.compose.runtime.Composable () -> String = { stringResource(resId) }
        val text = (read as (Composer, Int) -> String)(sameComposer, 0)
        composer.endReplaceGroup()
        return text
    }

    /** Adds [step] to [counter]. */
    @JvmStatic
    fun increment(step: Int, counter: IntProvider) {
        counter.intValue += step
    }
}
