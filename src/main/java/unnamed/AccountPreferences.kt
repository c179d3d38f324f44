/*
 * Builds the DataStore keys for one account's tokens, each with the given prefix, so accounts with
 * different prefixes never share keys.
 */
package unnamed

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** The keys of an account's stored tokens. */
class AccountPreferences(prefix: String) {
    val accessTokenKey = stringPreferencesKey("${prefix}_access_token")
    val refreshTokenKey = stringPreferencesKey("${prefix}_refresh_token")
    /**
     * A long key, unlike the two string token keys.
     */
    val expiresAtKey = longPreferencesKey("${prefix}_expires_at")
}
