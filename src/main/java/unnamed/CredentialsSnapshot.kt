package unnamed

/** The credentials of a profile without the access token: its id and the generation they belong to. */
data class CredentialsSnapshot(val profileId: Int, val generation: Long)
