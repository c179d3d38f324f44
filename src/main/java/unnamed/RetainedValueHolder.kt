/*
 * Looks up a ContentViewModel once and caches its value, so later calls return the cached object
 * without another lookup. The lookup builds a ViewModelProvider from the owner's store, an
 * OwnerFactory and the owner's default creation extras. It then reads value from the model it gets
 * back.
 */
package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class RetainedValueHolder<T>(
    private val owner: T
) : LazyProvider where T : ViewModelStoreOwner, T : HasDefaultViewModelProviderFactory {
    /**
     * Volatile so that a thread reading outside the lock sees the value written inside it.
     */
    @Volatile
    private var viewModel: Any? = null
    
    private val lock = Any()
    private val ownerRef = owner

    override fun getViewModel(): Any? {
        // Double-checked locking so the value is looked up only once.
        if (viewModel == null) {
            synchronized(lock) {
                // Checked again under the lock because another thread may have filled the value
                // while this one waited.
                if (viewModel == null) {
                    val factory = OwnerFactory(ownerRef, 0)
                    val provider = ViewModelProvider(
                        owner.viewModelStore,
                        factory,
                        owner.defaultViewModelCreationExtras
                    )
                    val viewModelClass = ContentViewModel::class
                    val canonicalName = viewModelClass.qualifiedName
                        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    // Same key format as ViewModelProvider's default key, so a plain get for this
                    // class in the same store returns the same instance.
                    val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
                    // Only the model's value is cached; if that value is null, the next call
                    // repeats the whole lookup.
                    viewModel = provider.get(key, viewModelClass).value
                }
            }
        }
        return viewModel
    }
}
