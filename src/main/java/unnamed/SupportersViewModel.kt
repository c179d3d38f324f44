package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The supporters and contributors page: both lists, read again each time the page opens. */
class SupportersViewModel(
    private val supportersRepository: SupportersRepository,
    private val contributorsRepository: ContributorsRepository,
) : ViewModel() {
    val supporters: StateFlow<List<Supporter>> = supportersRepository.supporters
    val contributors: StateFlow<List<GitHubContributor>> = contributorsRepository.contributors

    init {
        viewModelScope.launch { supportersRepository.refresh() }
        viewModelScope.launch { contributorsRepository.refresh() }
    }
}
