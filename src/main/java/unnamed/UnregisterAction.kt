package unnamed

import androidx.compose.runtime.DisposableEffectResult

/** Drops the registry's listener when the effect leaves; [kind] 0 is the only use. */
class UnregisterAction(private val registry: ListenerRegistry, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        registry.unregister()
    }
}
