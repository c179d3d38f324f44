package unnamed

import dagger.internal.Preconditions

object ProvideChecks {
    @JvmStatic
    fun <T : Any> checkNotNullFromProvides(value: T): T = Preconditions.checkNotNullFromProvides(value)

    /** The configured base URL, or [fallback] when none is configured. */
    @JvmStatic
    fun resolveBaseUrl(configured: String, fallback: String): String =
        if (configured.isBlank()) fallback else configured
}
