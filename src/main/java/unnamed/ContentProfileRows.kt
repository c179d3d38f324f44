package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.R

/**
 * The account page's content-profile rows (keys content_profile_<id>) under the signed-in account
 * (AuthScreensKt.AccountSection): the account's content profiles, the one the active profile uses marked. Picking
 * one asks the backend for it ([SettingsViewModel.setContentProfile]); the content_profile_error row follows the
 * rows when the backend refused the last change.
 */
@Composable
fun ContentProfileRows() {
    // The account page's own view model (AuthScreen takes it from the same owner).
    val viewModel: SettingsViewModel = hiltViewModel()
    val access by viewModel.accessState.collectAsState()
    val state by viewModel.uiState.collectAsState()
    val activeProfileId by viewModel.profileManager.activeProfileId.collectAsState()
    if (access.catalogs.isEmpty()) return
    val selectedId = access.profileCatalogIds[activeProfileId]
    Column(Modifier.widthIn(max = 360.dp).padding(top = 32.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.content_profile_title), fontSize = 22.sp, color = Color.White)
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            access.catalogs.forEach { (id, name) ->
                item(key = "content_profile_$id") {
                    Card(onClick = { viewModel.setContentProfile(id) }, modifier = Modifier.fillMaxWidth()) {
                        Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            Text(name)
                            if (id == selectedId) Text("\u2713")
                        }
                    }
                }
            }
            if (state.showProfileError) {
                item(key = "content_profile_error") {
                    Text(stringResource(R.string.content_profile_error), color = Color.Red)
                }
            }
        }
    }
}
