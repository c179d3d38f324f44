/*
 * Wraps store.edit in a suspend lambda and starts that lambda with the caller's continuation.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlin.coroutines.Continuation

/** Preferences.edit in the continuation-passing form that state-machine lambdas call. */
object DataStoreEdits {
    @Suppress("UNCHECKED_CAST")
    fun edit(store: DataStore<Preferences>, block: Any, continuation: Continuation<*>): Any? {
        val call: suspend () -> Preferences = { store.edit(block as suspend (MutablePreferences) -> Unit) }
        // A parameterless suspend lambda can be invoked as a one-argument function that takes the
        // continuation; the call returns the new Preferences or the suspension marker.
        return (call as Function1<Continuation<Preferences>, Any?>).invoke(continuation as Continuation<Preferences>)
    }
}
