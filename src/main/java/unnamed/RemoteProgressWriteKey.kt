package unnamed

/**
 * Identifies a remote progress write by profile id and progress key.
 */
data class RemoteProgressWriteKey(
    val profileId: Int,
    val progressKey: String,
)
