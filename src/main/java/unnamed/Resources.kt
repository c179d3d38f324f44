package unnamed

import androidx.compose.runtime.Composer

/** stringResource with the composer under the name some settings cards give it (StringResources holds the forward). */
object Resources {
    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String = StringResources.stringResource(id, composer)

    @JvmStatic
    fun string(id: Int, composer: Composer): String = StringResources.stringResource(id, composer)
}
