/*
 * Turns each emitted preference snapshot into one downstream value chosen by caseIndex. The value
 * is one of two boolean flags (absent means false) or a MemberTier parsed from a stored string.
 */
package unnamed

import com.sysalin.tv.domain.model.MemberTier
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFilterCollector(
    val collector: FlowCollector<Any?>,
    val syncScope: SyncScope,
    val caseIndex: Int
) : FlowCollector<PreferenceStore2> {
    override suspend fun emit(value: PreferenceStore2) {

        when (caseIndex) {
            0 -> {
                // A missing entry becomes false, so downstream always receives a non-null Boolean
                // for cases 0 and 1.
                val b = value.get(syncScope.flagKey) as Boolean? ?: false
                collector.emit(b)
            }

            1 -> {
                val b = value.get(syncScope.secondFlagKey) as Boolean? ?: false
                collector.emit(b)
            }

            else -> {
                val b = value.get(syncScope.memberTierKey) as String?
                val value = when (b) {
                    null -> {
                        null
                    }

                    else -> {
                        // valueOf throws for a name that matches no constant; runCatching turns
                        // that into null. A stored string that is not a tier name is therefore
                        // emitted as null, the same as a missing one.
                        runCatching { MemberTier.valueOf(b) }.getOrNull()
                    }
                }
                collector.emit(value)
            }
        }
    }
}
