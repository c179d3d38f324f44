package unnamed

import com.sysalin.tv.domain.model.DebridSettings

/** The debrid providers the app knows, and the accounts set up for them. */
object ProviderRegistry3 {
    /** A provider with the API key of its account. */
    data class Account(val provider: ProviderInfo, val apiKey: String)

    private val ALL = ResolverType.entries.toSet()

    private val PROVIDERS = listOf(
        ProviderInfo("torbox", "TorBox", ProviderInfo.Kind.ADDED, ALL),
        ProviderInfo("premiumize", "Premiumize", ProviderInfo.Kind.ADDED, ALL),
        ProviderInfo("realdebrid", "Real-Debrid", ProviderInfo.Kind.ADDED, setOf(ResolverType.ClientResolve, ResolverType.LocalTorrentResolve)),
    )

    @JvmStatic
    fun allProviders(): List<ProviderInfo> = PROVIDERS

    /** The provider with this id; null for an unknown one. */
    @JvmStatic
    fun parseInfo(id: String): ProviderInfo? = PROVIDERS.firstOrNull { it.id == id }

    /** The providers that have an API key in [settings], with that key. */
    @JvmStatic
    fun configuredAccounts(settings: DebridSettings): List<Account> = PROVIDERS.mapNotNull { provider ->
        val apiKey = when (provider.id) {
            "torbox" -> settings.torboxApiKey
            "premiumize" -> settings.premiumizeApiKey
            else -> settings.realDebridApiKey
        }
        apiKey.takeIf { it.isNotBlank() }?.let { Account(provider, it) }
    }
}
