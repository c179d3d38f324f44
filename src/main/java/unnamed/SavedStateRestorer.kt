package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle

/**
 * Copies component state between a Bundle and the registry, always under SAVED_COMPONENTS_KEY.
 */
class SavedStateRestorer(val registry: StateRegistryCore) {
    val recreator: StateRegistry

    fun performRestore(savedState: Bundle?) {
        // Attach first so that the restore below works correctly.
        if (!registry.attached) {
            registry.performAttach()
        }
        val lifecycle = registry.owner.lifecycle

        /*
         * If we have not received saved state by the time we are moved into the STARTED state, we
         * throw an exception. If we eventually receive saved state it is too late to restore and
         * so we cannot proceed. This is similar to if you called performRestore() twice.
         */
        check(!(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))) { "performRestore cannot be called when owner is ${lifecycle.currentState}" }
        check(!(registry.restored)) { "SavedStateRegistry was already restored." }

        // If the key is missing, restoredState becomes null. If the key is present but holds no
        // Bundle, keyNotFoundError is called.
        registry.restoredState = (if (savedState != null && savedState.containsKey(SAVED_COMPONENTS_KEY))
            (savedState.getBundle(SAVED_COMPONENTS_KEY)
                ?: keyNotFoundError(SAVED_COMPONENTS_KEY))
        else
            null)
        registry.restored = true
    }

    fun saveState(outBundle: Bundle) {
        val components = bundleOf()
        val restoredState = registry.restoredState
        if (restoredState != null) {
            // Restored entries that were never consumed are saved again. Live providers with the
            // same key overwrite them below.
            components.putAll(restoredState)
        }
        // Components are read under registry.mutex.
        synchronized(registry.mutex) {
            for ((key, provider) in registry.components) {
                components.putBundle(key, provider.saveState())
            }
        }
        // An empty component set writes no key at all.
        if (!components.isEmpty) {
            outBundle.putBundle(SAVED_COMPONENTS_KEY, components)
        }
    }

    init {
        this.recreator = StateRegistry(registry)
    }

    companion object {
        private const val SAVED_COMPONENTS_KEY =
            "androidx.lifecycle.BundlableSavedStateRegistry.key"
    }
}
