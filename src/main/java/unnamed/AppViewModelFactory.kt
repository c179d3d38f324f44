/*
 * Builds view models, giving subclasses of ql a constructor argument of type Application. The
 * two-argument create takes the application passed to the constructor first and falls back to the
 * one in the creation extras. Both routes end in createWithApplication, which builds ql subtypes
 * by reflection and hands every other class to the base factory.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY

import java.lang.reflect.InvocationTargetException

/**
 * Factory that creates [ql] view models with an [Application], taken either from the
 * constructor or, when none was given, from the creation extras by `APPLICATION_KEY`.
 */
class AppViewModelFactory(val application: Application?) : ViewModelFactoryBase() {

    override fun <T : ViewModelBase> create(
        modelClass: Class<T>,
        extras: s61
    ): T {
        // When the constructor received an application, the extras are not read at all, even if
        // they carry a different one.
        val instance = application?.let {
            // Provided application instance in constructor
            this.create(modelClass)
        } ?: run {
            // Try to provide an instance during run-time
            val application = extras[APPLICATION_KEY] as Application?
            if (application != null)
                this.createWithApplication(modelClass, application)
            else {
                // Only ql subtypes need an Application, so only they fail here; any other class is
                // still built by the base factory without one.
                if (ql::class.java.isAssignableFrom(modelClass)) {
                    throw IllegalArgumentException(
                        "CreationExtras must have an application by `APPLICATION_KEY`"
                    )
                }
                return super.create(modelClass)
            }
        }
        return instance
    }

    override fun <T : ViewModelBase> create(modelClass: Class<T>): T {
        // This overload cannot reach the extras, so without a constructor application it throws
        // instead of falling back.
        return application?.let { createWithApplication(modelClass, it) }
            ?: throw UnsupportedOperationException(
                "AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras)."
            )
    }

    fun <T : ViewModelBase> createWithApplication(
        modelClass: Class<T>,
        application: Application
    ): T {
        if (ql::class.java.isAssignableFrom(modelClass)) {
            try {
                // getConstructor finds only a public constructor whose single parameter is exactly
                // Application; if there is none, it raises NoSuchMethodException.
                val ctor = modelClass.getConstructor(Application::class.java)
                return ctor.newInstance(
                    application
                ) as T
            } catch (e: NoSuchMethodException) {
                // Each reflection failure is rethrown as RuntimeException with the original as its
                // cause; an exception thrown inside the view model's constructor arrives wrapped
                // in InvocationTargetException.
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        } else {
            // found the case when factory creates not AndroidViewModel
            return super.create(modelClass)
        }
    }

    companion object {
        @JvmField
        var instance: AppViewModelFactory? = null

        @JvmField
        val ApplicationProvider = ExtraKey(13)
    }
}
