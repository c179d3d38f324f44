package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.R
import kotlinx.coroutines.launch

/**
 * The library tab (route library), as ScreenComposableLambda calls it: the saved titles of the
 * chosen source as posters (a poster opens its detail through [onOpen]), and below the title the
 * cloud library's playable files (a file resolves through the view model and plays through
 * [onPlay], or in the external player when the playback settings prefer it). A null view model takes the screen's own.
 */
object SelectionRouteScreen {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun Content(
        viewModel: LibraryViewModel?,
        filterViewModel: Any?,
        enabled: Boolean,
        onOpen: Function3<Any?, Any?, Any?, Unit>,
        onOpenCloud: Function3<Any?, Any?, Any?, Unit>,
        onPlay: Function1<Any?, Unit>,
        composer: Composer,
        changed: Int,
    ) {
        val body: @Composable () -> Unit = {
            LibraryContent(viewModel ?: hiltViewModel(), onOpen, onPlay)
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    @Composable
    private fun LibraryContent(
        viewModel: LibraryViewModel,
        onOpen: (Any?, Any?, Any?) -> Unit,
        onPlay: (Any?) -> Unit,
    ) {
        val state by viewModel.state.collectAsState()
        val colors = AppThemeLocals.LocalAppColors.current
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // The cloud files shown below load once, as the library's cloud source loads them (CoroutineTask 14).
        val cloudSource = remember { mutableStateOf<Any?>(LibrarySource.Cloud) }
        LaunchedEffect(Unit) { CoroutineTask(14, viewModel, cloudSource, null).invoke(null) }
        PosterGrid(
            posters = state.sortedEntries.map { PosterCardItem(it.id, it.type, it.name, it.poster, it.addonBaseUrl) },
            onClick = { onOpen(it.id, it.type, it.addonBaseUrl) },
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.nav_library), color = colors.textPrimary, fontSize = 28.sp)
                (state.errorMessage ?: state.statusMessage)?.let { Text(it, color = colors.textSecondary) }
                state.cloudItems.forEach { item ->
                    item.files.filter { it.playable }.forEach { file ->
                        Text(
                            item.name + " · " + file.name,
                            color = colors.textSecondary,
                            modifier = Modifier
                                .clickable {
                                    viewModel.resolveStream(item, file) { request ->
                                        scope.launch {
                                            if (viewModel.currentPlayerPreference() == PlayerPreference.EXTERNAL) viewModel.playExternally(request, context) else onPlay(request)
                                        }
                                    }
                                }
                                .padding(vertical = 4.dp),
                        )
                    }
                }
            }
        }
    }
}
