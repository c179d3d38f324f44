package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.domain.model.PersonDetail

/**
 * The person page (route cast_detail, router branches 0 and 8): the person's name and biography,
 * then their movie and series credits as posters; a credit opens its detail through [onItem], Back
 * leaves through [onBack]. The view model loads the person of the route (personId, personName,
 * preferCrew) into its state: the loaded person, or the error that kept it. A null view model
 * takes the screen's own.
 */
object ListScreens {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ListScreen(viewModel: PersonDetailRequest?, onBack: Function0<*>, onItem: Function3<*, *, *, *>, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            Person(viewModel ?: hiltViewModel(), onBack as () -> Unit, onItem as (Any?, Any?, Any?) -> Unit)
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    @Composable
    private fun Person(viewModel: PersonDetailRequest, onBack: () -> Unit, onItem: (Any?, Any?, Any?) -> Unit) {
        BackHandler(onBack = onBack)
        val colors = AppThemeLocals.LocalAppColors.current
        val loaded = viewModel.state.value
        val person: PersonDetail? = (loaded as? PersonDetailLoadedInternal)?.person
        PosterGrid(
            posters = person?.let { it.movieCredits + it.tvCredits }.orEmpty().map { PosterCardItem(it.id, it.apiType, it.name, it.poster) },
            onClick = { onItem(it.id, it.type, null) },
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(person?.name ?: viewModel.name, color = colors.textPrimary, fontSize = 28.sp)
                listOfNotNull(person?.knownForDepartment, person?.birthday, person?.placeOfBirth).takeIf { it.isNotEmpty() }?.let {
                    Text(it.joinToString(" · "), color = colors.textSecondary)
                }
                person?.biography?.takeIf { it.isNotBlank() }?.let {
                    Text(it, color = colors.textPrimary, maxLines = 6, modifier = Modifier.fillMaxWidth(0.7f))
                }
                (loaded as? CollectionsViewModelError)?.let { Text(it.message, color = colors.error) }
            }
        }
    }
}
