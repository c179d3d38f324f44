/*
 * An immutable record of one contributor: id, name, optional GitHub login and links, a total count
 * and per-platform contribution counts.
 */
package unnamed

data class GitHubContributor(
    val id: String,
    val name: String,
    val githubLogin: String?,
    val avatarUrl: String?,
    val profileUrl: String?,
    val totalContributions: Int,
    val tvContributions: Int,
    val mobileContributions: Int,
    val webContributions: Int
)
