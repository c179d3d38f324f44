package unnamed

/** Looks a debrid provider up by id among the providers the registry knows. */
object DebridProviders {
    @JvmStatic
    fun find(id: String) = ProviderRegistry3.allProviders().firstOrNull { it.id == id }
}
