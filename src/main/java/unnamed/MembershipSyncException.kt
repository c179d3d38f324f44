package unnamed

/** The provider updates that failed after a membership change was saved locally. */
class MembershipSyncException(val failures: List<Throwable>) :
    Exception(failures.firstOrNull()?.message ?: "Library sync failed", failures.firstOrNull())
