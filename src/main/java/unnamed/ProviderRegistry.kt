package unnamed

class ProviderRegistry(providers: ProviderCollection) {
    /**
     * associateBy keeps only the last provider for a repeated id, so the size check in init is
     * what rejects duplicates.
     */
    val providersById: Map<ErrorInfo, EnumValueProvider> = providers.associateBy { it.id }

    init {
        // Every provider must have its own id.
        require(providersById.size == providers.size)
    }

    fun getProvider(id: ErrorInfo): EnumValueProvider? {
        return providersById[id]
    }

    fun getSortedProviders(): List<EnumValueProvider> {
        return providersById.values.sortedWith(CaseComparator(29))
    }
}
