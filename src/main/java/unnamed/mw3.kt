package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.flow.StateFlow

typealias mw3 = LifecycleRegistry

// The lifecycle's current state as a StateFlow.
val LifecycleRegistry.j: StateFlow<Lifecycle.State> get() = currentStateFlow
