/*
 * Static helpers for Java callers: two pass values through to ProvideChecks, one exposes an
 * owner's lifecycle scope, and one gives the default locale's tag.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import java.util.Locale

object CastMemberHelper {
    @JvmStatic
    fun <T : Any> requireProvided(value: T): T = ProvideChecks.checkNotNullFromProvides(value)

    @JvmStatic
    fun baseUrlOf(configured: String, fallback: String): String = ProvideChecks.resolveBaseUrl(configured, fallback)

    @JvmStatic
    fun lifecycleScope(owner: androidx.lifecycle.LifecycleOwner): kotlinx.coroutines.CoroutineScope = owner.lifecycleScope

    /**
     * The default locale's BCP 47 tag, for example "en-US".
     */
    @JvmStatic
    fun languageTag(): String = Locale.getDefault().toLanguageTag()
}
