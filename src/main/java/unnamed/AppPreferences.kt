package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * The per-profile preference stores: one DataStore for each profile and section
 * (`layout_settings`, `debrid_settings`, ...), created on first use and then shared.
 */
class AppPreferences(val context: Context) {
    private val stores = ConcurrentHashMap<String, DataStore<Preferences>>()

    /** Names of the stores that had to be reset to empty preferences. */
    val resetProfiles: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())

    fun forProfile(profileId: Int, name: String): DataStore<Preferences> {
        val storeName = storeName(profileId, name)
        return stores.getOrPut(storeName) {
            PreferenceDataStoreFactory.create(
                produceFile = { context.applicationContext.preferencesDataStoreFile(storeName) },
            )
        }
    }

    fun get(profileId: Int, name: String): DataStore<Preferences> = forProfile(profileId, name)

    fun scoped(profileId: Int, name: String): DataStore<Preferences> = forProfile(profileId, name)

    companion object {
        @JvmStatic
        fun storeName(profileId: Int, name: String): String = "profile_${profileId}_$name"
    }
}
