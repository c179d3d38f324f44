package unnamed

import androidx.datastore.preferences.core.stringPreferencesKey

/** The preference key of the app language. */
class LocaleSettings {
    val languageKey = stringPreferencesKey("language")
}
