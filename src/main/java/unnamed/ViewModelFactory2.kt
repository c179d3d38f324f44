package unnamed

import kotlin.reflect.KClass

object ViewModelFactory2 : ViewModelCreator {
    override fun create(modelClass: KClass<*>, extras: ViewModelCreationExtras): BaseViewModel {
        // The extras are ignored; the instance depends only on the requested class.
        return AppUtils.createInstanceOf(modelClass.java)
    }
}
