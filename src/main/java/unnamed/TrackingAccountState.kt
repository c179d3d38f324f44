package unnamed

/**
 * A tracking service's account as its connected sheet shows it: the user, a status and an error line, and
 * whether a check or a sync runs.
 */
interface TrackingAccountState {
    val userName: String?
    val detailPrimary: String?
    val detailSecondary: String?
    val loading: Boolean
    val syncing: Boolean
}
