package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

/** stringResource, and Context.getString, under the names the files use. */
object StringResources {
    @Composable
    fun string(id: Int): String = stringResource(id)

    @Composable
    fun format(id: Int, vararg formatArgs: Any): String = stringResource(id, *formatArgs)

    fun get(id: Int, composer: Composer): String = m57.O(id, composer)
    fun stringOf(id: Int, composer: Composer): String = m57.O(id, composer)
    fun stringResource(id: Int, composer: Composer): String = m57.O(id, composer)
    fun load(id: Int, composer: Composer): String = m57.O(id, composer)
    fun getString(id: Int, composer: Composer): String = m57.O(id, composer)

    fun format(id: Int, formatArgs: Array<*>, composer: Composer): String = m57.P(id, formatArgs, composer)
    fun stringResource(id: Int, formatArgs: Array<*>, composer: Composer): String = m57.P(id, formatArgs, composer)
    fun formattedStringResource(id: Int, formatArgs: Array<*>, composer: Composer): String = m57.P(id, formatArgs, composer)
    fun stringResourceWithArgs(id: Int, formatArgs: Array<*>, composer: Composer): String = m57.P(id, formatArgs, composer)

    fun string(id: Int, context: Context): String = context.getString(id)
    fun formattedString(id: Int, formatArgs: Array<*>, context: Context): String = context.getString(id, *formatArgs)
}
