/*
 * A participant's profile, member id, name and optional avatar fields.
 */
package unnamed

data class ParticipantInfo(
    val profileId: Int?,
    val memberId: String,
    val displayName: String,
    val avatarUrl: String?,
    val avatarColorHex: String?,
)
