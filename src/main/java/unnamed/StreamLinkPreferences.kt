package unnamed

import androidx.datastore.preferences.core.stringPreferencesKey

/** The key of the stream link last opened. */
class StreamLinkPreferences {
    val lastLinkKey = stringPreferencesKey("last_stream_link")
}
