package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** The DataStore edit under the name the merged lambdas call it by. */
object AppUtils {
    /** The addon as the settings list it: only an enabled addon is shown. */
    fun com.sysalin.tv.domain.model.Addon.asPublic(): com.sysalin.tv.domain.model.Addon? = takeIf { it.enabled }

    /** [block] is a preference-editing suspend lambda (a merged lambda class). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    suspend fun runWithScope(store: DataStore<Preferences>, block: Any): Preferences =
        store.edit(block as suspend (MutablePreferences) -> Unit)
}
