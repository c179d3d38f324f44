package unnamed

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sysalin.tv.domain.model.UserProfile

/** The profiles as one JSON list under [profilesKey]. */
class ProfileListStore(private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()) {
    val profilesKey = stringPreferencesKey("profiles")

    /** The id of the selected profile; the primary profile (1) when none is stored. */
    val selectedKey = intPreferencesKey("active_profile_id")

    private val adapter = moshi.adapter<List<UserProfile>>(Types.newParameterizedType(List::class.java, UserProfile::class.java))

    companion object {
        /** The stored profiles; missing or unreadable JSON reads as none. */
        fun parseProfiles(store: ProfileListStore, json: String?): List<UserProfile> =
            json?.let { runCatching { store.adapter.fromJson(it) }.getOrNull() }.orEmpty()

        fun serializeProfiles(store: ProfileListStore, profiles: List<UserProfile>): String = store.adapter.toJson(profiles)
    }
}
