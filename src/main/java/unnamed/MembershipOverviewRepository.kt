package unnamed

import com.sysalin.tv.data.remote.supabase.MembershipOverviewRemoteDataSource

class MembershipOverviewRepository(
    val authManager: AuthManager,
    val membershipOverviewRemoteDataSource: MembershipOverviewRemoteDataSource,
)
