package unnamed

/** The account sync that SyncPushAction's full push (case 3) runs. */
interface AccountSyncer {
    /** Pushes everything the account holds; [force] pushes even what looks unchanged. */
    suspend fun pushAll(force: Boolean): Any?

    /** The items a push sends, counted into a SyncFailure when it fails. */
    fun countSource(): Collection<*>
}
