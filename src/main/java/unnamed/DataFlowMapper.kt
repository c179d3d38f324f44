package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A preference store's data mapped to one of its values; [kind] picks the mapping. */
class DataFlowMapper(
    private val source: Flow<*>,
    private val owner: Any?,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            collector.emit(
                when (kind) {
                    // The PIN map: profile id to whether that profile asks for its PIN.
                    9 -> {
                        val preferences = owner as PinPreferences
                        PinPreferences.parsePinMap(preferences, (value as Preferences)[preferences.pinEnabledKey])
                    }
                    else -> throw IllegalArgumentException("DataFlowMapper kind $kind")
                }
            )
        }
    }
}
