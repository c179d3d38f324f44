package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.PersonDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The person page's view model (route cast_detail): loads the person of the route's personId, with
 * crew credits first when preferCrew asks for them, into [state]: null while loading, then
 * [PersonDetailLoadedInternal] or [CollectionsViewModelError] naming the person.
 */
class PersonDetailRequest(
    savedStateHandle: SavedStateHandle,
    private val tmdbService: TmdbService,
    private val context: Context,
) : ViewModel() {
    val personId: Int? = savedStateHandle.get<String>("personId")?.toIntOrNull()
    val name: String = savedStateHandle.get<String>("personName").orEmpty()
    val preferCrewCredits: Boolean = savedStateHandle.get<Boolean>("preferCrew") ?: false

    val state: MutableState<Any?> = mutableStateOf(null)

    init {
        viewModelScope.launch {
            val detail = personId?.let {
                withContext(Dispatchers.IO) {
                    // Crew credits are asked for only when the route prefers them; otherwise the
                    // person's department decides.
                    PersonDetailLoader().fetchPersonDetail(tmdbService, null, it, preferCrewCredits.takeIf { crew -> crew })
                }
            }
            state.value = if (detail != null) {
                PersonDetailLoadedInternal(detail)
            } else {
                CollectionsViewModelError(context.getString(R.string.person_detail_load_failed, name))
            }
        }
    }
}

/** The loaded person of [PersonDetailRequest.state]. */
data class PersonDetailLoadedInternal(val person: PersonDetail)

/** The error of a page's state, as the person page shows it. */
data class CollectionsViewModelError(val message: String)
