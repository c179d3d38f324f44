/*
 * Reads and writes string values in a per-profile preference store named binge_group_cache, under
 * keys prefixed bg_, bg_fn_ and bg_ih_. Every call first resolves the store through
 * getBingeGroupCache, so the profile active at call time picks the store. Reads take the first
 * snapshot of the store's data flow, and upsertGroup writes under all three keys in one edit.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

class BingeGroupRepository(
    private val factory: PreferenceStoreFactory,
    private val profileManager: ProfileManager
) {

    companion object {
        @JvmStatic
        fun getBingeGroupCache(repository: BingeGroupRepository): PreferenceDataStore {
            // A profile switch between two calls sends the later call to a different store.
            val profileId = repository.profileManager.activeProfileId.value.toInt()

            return repository.factory.forProfile(profileId, "binge_group_cache")
        }

        @JvmStatic
        fun groupKey(group: String): PreferenceKey<String> = PreferenceKeys.stringKey("bg_$group")

        @JvmStatic
        fun functionKey(function: String): PreferenceKey<String> = PreferenceKeys.stringKey("bg_fn_$function")

        @JvmStatic
        fun ignoreHashKey(hash: String): PreferenceKey<String> = PreferenceKeys.stringKey("bg_ih_$hash")
    }

    suspend fun getGroupValue(group: String): Any? {
        return getBingeGroupCache(this).data.first().get(groupKey(group))
    }

    suspend fun getFunctionValue(function: String): Any? {
        return getBingeGroupCache(this).data.first().get(functionKey(function))
    }

    suspend fun getIgnoreHashValue(hash: String): Any? {
        return getBingeGroupCache(this).data.first().get(ignoreHashKey(hash))
    }

    suspend fun upsertGroup(function: String, group: String, ignoreHash: String, value: String) {
        getBingeGroupCache(this).edit { preferences ->
            preferences[groupKey(group)] = value
            preferences[functionKey(function)] = value
            // All three keys get the same value, so after this edit each of the three getters
            // returns it for its own key.
            preferences[ignoreHashKey(ignoreHash)] = value
        }
    }
}
