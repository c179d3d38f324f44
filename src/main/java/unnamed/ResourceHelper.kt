/*
 * Offers one string lookup under several names: the first overload is composable and calls
 * Compose's stringResource directly, while the rest take an explicit Composer and forward to
 * ResourceHelpers.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * String lookups under the names the screens use; each forwards to androidx.compose.ui.res.stringResource.
 */
object ResourceHelper {
    /**
     * It must run inside a composition, because stringResource is itself composable.
     */
    @JvmStatic
    @Composable
    fun getString(id: Int): String = androidx.compose.ui.res.stringResource(id)

    @JvmStatic
    fun getString(id: Int, composer: Composer): String = ResourceHelpers.stringResource(id, composer)

    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String = ResourceHelpers.stringResource(id, composer)

    @JvmStatic
    fun string(id: Int, composer: Composer): String = ResourceHelpers.stringResource(id, composer)

    @JvmStatic
    fun O(id: Int, composer: Composer): String = ResourceHelpers.stringResource(id, composer)

    /**
     * formatArgs fill the string's format placeholders.
     */
    @JvmStatic
    fun formattedString(id: Int, formatArgs: Array<Any?>, composer: Composer): String =
        ResourceHelpers.formattedStringResource(id, formatArgs, composer)
}
