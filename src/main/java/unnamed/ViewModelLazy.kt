/*
 * Lazily fetches a retained component from a ViewModel holder tied to the host activity, creating
 * it once and caching it.
 */
package unnamed

class ViewModelLazy(owner: HostActivity) : ComponentManager {
    @Volatile
    private var retained: RetainedComponent? = null
    private val lock = Any()
    private val owner: HostActivity = owner
    private val factoryOwner: HostActivity = owner

    override fun component(): Any? {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check under the lock stops two threads from both creating the component.
        if (retained == null) {
            synchronized(lock) {
                if (retained == null) {
                    val factory = RetainedComponentFactory(factoryOwner, 0)
                    val viewModelStore = owner.viewModelStore
                    val creationExtras = owner.defaultViewModelCreationExtras
                    val provider = ModelProvider(viewModelStore, factory, creationExtras)
                    val modelClass = RetainedComponentHolder::class
                    val qualifiedName = modelClass.qualifiedName
                        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    // The key matches ViewModelProvider's default key format, so this returns the
                    // same holder that a keyless lookup of that class would return.
                    retained = (provider.getModel(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                        modelClass,
                    ) as RetainedComponentHolder).component
                }
            }
        }
        return retained
    }
}
