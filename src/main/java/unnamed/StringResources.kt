/*
 * Gathers string lookups under many names. The two composable functions call Compose's
 * stringResource. The Composer-taking overloads send plain lookups to m57.O and formatted ones to
 * m57.P. The Context overloads call Context.getString. Because several names share one target, a
 * change to those m57 calls reaches every overload at once.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

/** stringResource, and Context.getString, under the names the files use. */
object StringResources {
    /**
     * These run only inside composition, like the stringResource they call.
     */
    @Composable
    @JvmStatic
    fun string(id: Int): String = stringResource(id)

    @Composable
    @JvmStatic
    fun format(id: Int, vararg formatArgs: Any): String = stringResource(id, *formatArgs)

    /**
     * This overload, and each plain-id Composer overload below including string(id, composer),
     * passes the same arguments to m57.O.
     */
    @JvmStatic
    fun get(id: Int, composer: Composer): String = m57.O(id, composer)
    @JvmStatic
    fun stringOf(id: Int, composer: Composer): String = m57.O(id, composer)
    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String = m57.O(id, composer)
    @JvmStatic
    fun load(id: Int, composer: Composer): String = m57.O(id, composer)
    @JvmStatic
    fun getString(id: Int, composer: Composer): String = m57.O(id, composer)

    /**
     * Each formatted Composer overload passes the argument array unchanged to m57.P.
     */
    @JvmStatic
    fun format(id: Int, formatArgs: Array<*>, composer: Composer): String = m57.P(id, formatArgs, composer)
    @JvmStatic
    fun stringResource(id: Int, formatArgs: Array<*>, composer: Composer): String = m57.P(id, formatArgs, composer)
    @JvmStatic
    fun formattedStringResource(id: Int, formatArgs: Array<*>, composer: Composer): String = m57.P(id, formatArgs, composer)
    @JvmStatic
    fun stringResourceWithArgs(id: Int, formatArgs: Array<*>, composer: Composer): String = m57.P(id, formatArgs, composer)

    @JvmStatic
    fun string(id: Int, composer: Composer): String = m57.O(id, composer)
    @JvmStatic
    fun formattedString(id: Int, formatArgs: Array<*>, composer: Composer): String = m57.P(id, formatArgs, composer)

    /**
     * The Context overloads work outside composition, and the array is spread into getString's
     * varargs.
     */
    @JvmStatic
    fun string(id: Int, context: Context): String = context.getString(id)
    @JvmStatic
    fun formattedString(id: Int, formatArgs: Array<*>, context: Context): String = context.getString(id, *formatArgs)
}
