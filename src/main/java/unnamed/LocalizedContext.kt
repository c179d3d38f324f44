package unnamed

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** [context] with the app language applied, as the activity applies it; unchanged when no language is set. */
fun localizedContext(context: Context): Context {
    val localeTag = AppGlobals.localeTag.takeUnless { it == "__UNSET__" }
    if (localeTag.isNullOrEmpty()) return context
    val configuration = Configuration(context.resources.configuration)
    configuration.setLocale(Locale.forLanguageTag(localeTag))
    return context.createConfigurationContext(configuration)
}
