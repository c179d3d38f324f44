package unnamed

import com.sysalin.tv.domain.model.AuthState

/** Kind 2: reads the member's access again each time the account or its stored access changes. */
class LatestCollector(val target: Any?, val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (kind) {
            2 -> {
                val authState = (value as Pair<*, *>).first
                // Nothing is read while the session is still being restored.
                if (authState !is AuthState.Loading) {
                    (target as MembershipOverviewRepository).refresh()
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
