package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

private val Context.authSessionNoticeStore: DataStore<Preferences> by preferencesDataStore(name = "auth_session_notice")

/**
 * The notice that the account session ended and the user should sign in again: pending until the
 * user dismisses or snoozes it.
 */
class AuthSessionNoticeDataStore(
    val context: Context,
) {
    val dataStore: DataStore<Preferences> = context.authSessionNoticeStore

    val noticePendingKey = booleanPreferencesKey("notice_pending")
    val noticeDismissedKey = booleanPreferencesKey("notice_dismissed")
    val noticeSnoozedKey = booleanPreferencesKey("notice_snoozed")

    /** True while a notice is pending and neither dismissed nor snoozed. */
    val notices: Flow<Boolean> = dataStore.data
        .map { prefs ->
            prefs[noticePendingKey] == true && prefs[noticeDismissedKey] != true && prefs[noticeSnoozedKey] != true
        }
        .distinctUntilChanged()
}
