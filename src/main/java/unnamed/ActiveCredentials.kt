/*
 * Credentials for one profile; toSnapshot keeps the id and generation but drops the token.
 */
package unnamed

data class ActiveCredentials(
    val profileId: Int,
    val generation: Long,
    val accessToken: String?,
) {
    fun toSnapshot() = CredentialsSnapshot(profileId, generation)
}
