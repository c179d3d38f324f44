package unnamed

/** Looks a debrid provider up by id among the providers the registry knows. */
object DebridProviders {
    @JvmStatic
    fun find(id: String): ProviderInfo? = ProviderRegistry3.allProviders().firstOrNull { it.id == id }
}
