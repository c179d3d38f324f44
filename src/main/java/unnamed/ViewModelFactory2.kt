/*
 * Creates whichever view model class is requested by handing its Java class to
 * JvmViewModelProviders.createViewModel; extras are not used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.lifecycle.viewmodel.internal.JvmViewModelProviders
import kotlin.reflect.KClass

object ViewModelFactory2 : ViewModelCreator {
    override fun <T : BaseViewModel> create(modelClass: KClass<T>, extras: ViewModelCreationExtras): T {
        return JvmViewModelProviders.createViewModel(modelClass.java)
    }
}
