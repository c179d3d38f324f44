package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.SavedStateViewModelFactory

// Lazily creates one of the host activity's components, selected by the case index.
class ComponentFactory(
    private val owner: HostActivity,
    private val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> HostActivity.buildComponent(owner)
        // Each creation registers the new handler with the dispatcher.
        1 -> BackHandler2().also { owner.navigationEventDispatcher.register(it) }
        2 -> SavedStateViewModelFactory(owner.application, owner, owner.intent?.extras)
        else -> ReadyGate(ReadyGateSource(owner)).also { gate ->
            if (Build.VERSION.SDK_INT >= 33) {
                // The lifecycle observer must be added on the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // Posting defers the add, so the gate may be returned before the observer
                    // exists.
                    Handler(Looper.getMainLooper()).post(ReadyGateInstaller(owner, gate))
                } else {
                    owner.lifecycle.addObserver(ReadyGateObserver(gate, owner))
                }
            }
        }
    }
}
