package unnamed

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** stringResource and viewModel with the composer under the name the player screen gives them (StringResources and ComposeHelpers hold the forwards). */
object ComposeResources {
    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String = StringResources.stringResource(id, composer)

    @JvmStatic
    fun formattedStringResource(id: Int, formatArgs: Array<*>, composer: Composer): String =
        StringResources.formattedStringResource(id, formatArgs, composer)

    @JvmStatic
    fun obtainViewModel(
        modelClass: Class<*>, owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory?, extras: CreationExtras, composer: Composer,
    ): ViewModel = ComposeHelpers.obtainViewModel(modelClass, owner, factory, extras, composer)
}
