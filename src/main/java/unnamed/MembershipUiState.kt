package unnamed

import com.sysalin.tv.domain.model.MembershipOverviewState

/**
 * The membership screen's state: the member's access as the account service reports it, the
 * account number and each profile's plan.
 */
data class MembershipUiState(
    val overview: MembershipOverviewState = MembershipOverviewState(),
    val accountNumber: String? = null,
    val profiles: List<ProfileInfo> = emptyList(),
    val tierTextByIndex: List<Pair<Int, String>> = emptyList(),
)
