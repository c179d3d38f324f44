/*
 * Writes both templates into the same MutablePreferences edit under the store's two keys,
 * overwriting any values stored there before.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** Edit lambda that stores the debrid stream name and description templates (kind 3). */
class TemplateUpdate(
    private val store: DebridSettingsStore,
    private val nameTemplate: String,
    private val descriptionTemplate: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(edit: MutablePreferences) {
        // Only kind 3 writes; any other kind throws IllegalArgumentException before touching the
        // edit, so that edit stores nothing.
        when (kind) {
            3 -> {
                edit[store.nameTemplateKey] = nameTemplate
                edit[store.descriptionTemplateKey] = descriptionTemplate
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
