package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.domain.model.DebridStreamPreferences
import kotlin.coroutines.Continuation

/** The preference edits run through a store's edit, one branch per index as the callers pick it. */
class PreferenceUpdateLambda(
    private val index: Int,
    private val owner: Any?,
    private val value: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        when (index) {
            // Drops the debrid provider's API key and its linked mark; an empty id matches no key.
            10 -> {
                val providerId = value as String
                prefs.remove(DebridSettingsStore.apiKeyKey(providerId))
                prefs[DebridSettingsStore.LINKED_CREDENTIALS] = (prefs[DebridSettingsStore.LINKED_CREDENTIALS] ?: emptySet()) - providerId
            }
            11 -> prefs[DebridSettingsStore.STREAM_PREFERENCES] = DebridSettingsStore.encode(value as DebridStreamPreferences)
            15 -> prefs[(owner as PlayerPreferences).aspectModeKey] = (value as AspectMode).name
            else -> throw IllegalStateException("PreferenceUpdateLambda: no branch $index")
        }
    }
}
