package unnamed

data class ParticipantInfo(
    val profileId: String?,
    val memberId: String,
    val displayName: String,
    val avatarUrl: String?,
    val avatarColorHex: String?,
)
