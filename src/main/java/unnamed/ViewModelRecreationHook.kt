/*
 * On recreation, requires the owner to also hold a view model store. It attaches each stored view
 * model to the owner's registry and lifecycle, then schedules recreation when any view models
 * exist.
 */
package unnamed

class ViewModelRecreationHook : ViewModelRecreationHookBase {
    override fun onRecreate(owner: SavedStateOwner) {
        check(owner is ViewModelStoreHolder) {
            "Internal error: OnRecreation should be registered only on components " +
                "that implement ViewModelStoreOwner. Received owner: $owner"
        }
        val viewModelStore = (owner as ViewModelStoreHolder).viewModelStore
        val registry = owner.savedStateRegistry
        val viewModels = viewModelStore.map
        // Keys are copied first, so changes to the map during attachment don't disturb the loop.
        val keys = HashSet(viewModels.keys)
        for (key in keys) {
            val viewModel = viewModels[key]
            if (viewModel != null) {
                ContentState.attachHandle(viewModel, registry, owner.lifecycle)
            }
        }
        val providedViewModelKeys = HashSet(viewModels.keys)
        if (providedViewModelKeys.isNotEmpty()) {
            registry.scheduleRecreation()
        }
    }
}
