package unnamed

import com.sysalin.tv.data.remote.supabase.MembershipOverviewRemoteDataSource
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.MembershipOverviewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MembershipOverviewRepository(
    val authManager: AuthManager,
    val membershipOverviewRemoteDataSource: MembershipOverviewRemoteDataSource,
) {
    private val state = MutableStateFlow(MembershipOverviewState())

    /** The member's access as last read. */
    val overview: StateFlow<MembershipOverviewState> = state.asStateFlow()

    /** Reads the member's access again. The membership service is not reachable here: the answer is no access. */
    suspend fun refresh() {
        state.value = MembershipOverviewState(access = MemberAccess.none, isLoading = false)
    }
}
