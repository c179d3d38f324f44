package unnamed

import android.content.Context

/**
 * The app language (UiDispatchLambda's branch 26): stores [localeTag] ("" or null: the device's language) where
 * ChatakaApplication restores it and MainActivity.attachBaseContext applies it, and answers whether it differs from
 * [current], so that the app asks for a restart. null and "" count as different, as the branch compares them.
 */
fun selectAppLocale(context: Context, current: String?, localeTag: String?): Boolean {
    val storedLocaleTag = localeTag ?: ""
    context.getSharedPreferences("app_locale", 0).edit().putString("locale_tag", storedLocaleTag).apply()
    AppGlobals.localeTag = storedLocaleTag
    return current != localeTag
}

/** The stored app language tag; null until one is chosen. */
fun storedAppLocale(context: Context): String? = context.getSharedPreferences("app_locale", 0).getString("locale_tag", null)
