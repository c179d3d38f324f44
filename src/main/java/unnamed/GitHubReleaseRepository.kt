/*
 * Holds a GitHubReleaseApi client, exposed as the public field api.
 */
package unnamed

import com.sysalin.tv.data.remote.api.GitHubReleaseApi

class GitHubReleaseRepository(
    val api: GitHubReleaseApi,
)
