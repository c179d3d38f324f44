/*
 * Runs a view model's captured suspend body when invoked: the kind chosen at construction selects
 * the body, which then runs on the continuation given as the second argument. Kind 24 collects the
 * settings flow and rebuilds the MDBList settings state from each preferences snapshot.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.update

/**
 * A suspend block that a view model launches with the values it captured; [kind] picks the body.
 * 24: SettingsViewModel's start, which mirrors the stored MDBList settings into its state.
 */
class CapturingBlock(
    private val kind: Int,
    private val owner: Any?,
    private val captured: Any?,
    completion: Continuation<Any?>?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        // Any kind other than 24 throws IllegalStateException through error() before anything
        // runs.
        val body: suspend () -> Unit = when (kind) {
            24 -> {
                {
                    val vm = owner as SettingsViewModel
                    val store = vm.dataStore
                    // Each snapshot rebuilds the whole state. Ratings come from toggleKeys after
                    // the first two, with a missing key reading as true, so at least ten toggle
                    // keys are needed for ratings[0] to ratings[7].
                    store.settingsFlow.collect { prefs ->
                        val ratings = store.toggleKeys.drop(2).map { prefs[it] ?: true }
                        val apiKey = prefs[store.textKey] ?: ""
                        // A stored list of "imdb,,tmdb" gives [imdb, tmdb]. A blank or absent list
                        // gives null, which keeps the state's previous ratingOrder.
                        val order = prefs[store.listKey]?.split(',')?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }
                        vm.mutableSettingsState.update { state ->
                            MdbListSettingsState(
                                prefs[store.firstToggleKey] ?: false, apiKey, prefs[store.secondToggleKey] ?: false,
                                ratings[0], ratings[1], ratings[2], ratings[3], ratings[4], ratings[5], ratings[6], ratings[7],
                                apiKey.isNotBlank(), order ?: state.ratingOrder,
                            )
                        }
                    }
                }
            }
            else -> error("CapturingBlock has no body $kind")
        }
        // A suspend lambda is a Function1 over its continuation, so this starts the body directly.
        return (body as Function1<Continuation<Unit>, Any?>).invoke(continuation as Continuation<Unit>)
    }
}
