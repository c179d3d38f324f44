package unnamed

/**
 * Runs a [DispatchSuspendLambda] for [itemId] in the context taken from the
 * owner's settings store.
 */
class SyncItemLambda(
    private val owner: DebridAuthViewModel,
    private val itemId: Int,
    private val variant: Int,
) {
    suspend operator fun invoke() {
        val store = owner.dataStore
        // The store is read once, so the context and the lambda use the same instance.
        AppUtils.runWithScope(DebridSettingsStore.contextOf(store), DispatchSuspendLambda(store, itemId, null, 20))
    }
}
