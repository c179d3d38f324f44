package unnamed

import com.sysalin.tv.domain.model.MembershipOverviewState

/** The membership screen's state: the member's access as the account service reports it. */
data class MembershipUiState(
    val overview: MembershipOverviewState = MembershipOverviewState(),
)
