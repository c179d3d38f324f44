/*
 * Turns each PreferenceReader into a Boolean that is true unless the chosen key reads false, so an
 * unset key counts as true; kind 0 reads secondToggleKey and other kinds read firstToggleKey.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector(val downstream: FlowCollector<Any?>, val state: FilterState, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val prefs: PreferenceReader = value as PreferenceReader
        val matches: Boolean = when(this.kind) {
            0 -> prefs.get(this.state.secondToggleKey) != false
            else -> prefs.get(this.state.firstToggleKey) != false
        }
        this.downstream.emit(matches)
    }
}
