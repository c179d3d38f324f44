/*
 * Indexes tracking-account providers by their id and lists them in a fixed sort order.
 */
package unnamed

class ProviderRegistry(providers: Set<TrackingAccountProvider>) {
    /**
     * associateBy keeps only the last provider for each id, so a duplicate id shrinks the map and
     * the check below fails with IllegalArgumentException.
     */
    val providersById: Map<AccountSource, TrackingAccountProvider> = providers.associateBy { it.id }

    init {
        // Every provider must have its own id.
        require(providersById.size == providers.size)
    }

    fun getProvider(id: AccountSource): TrackingAccountProvider? {
        return providersById[id]
    }

    fun getSortedProviders(): List<TrackingAccountProvider> {
        return providersById.values.sortedWith(CaseComparator(29))
    }
}
