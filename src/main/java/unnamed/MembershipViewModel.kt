/*
 * Keeps the membership screen's state and asks the overview repository to read access again, once
 * at creation and on each refresh call.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The membership screen: the account's member access, loaded through the overview repository. */
class MembershipViewModel(
    private val membershipOverviewRepository: MembershipOverviewRepository,
) : ViewModel() {
    val uiState = MutableStateFlow(MembershipUiState())

    init {
        // Collects the repository's overview with PartyEventCollector(this, 16) for as long as
        // viewModelScope lives.
        viewModelScope.launch { membershipOverviewRepository.overview.collect(PartyEventCollector(this@MembershipViewModel, 16)) }
        refresh()
    }

    fun refresh() {
        viewModelScope.launch { membershipOverviewRepository.refresh() }
    }
}
