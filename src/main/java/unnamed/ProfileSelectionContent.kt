package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.launch

/**
 * The profiles of the device side by side. Picking one hands it to the startup gate, makes it the
 * active profile, reports the switch and then the choice.
 */
@Composable
fun ProfileSelectionContent(
    onProfileChosen: () -> Unit,
    onProfileSelected: (Any?, Any?, Any?) -> Unit,
    onTransition: (Any?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val activity = LocalContext.current as MainActivity
    val profiles by activity.profileManager.profiles.collectAsState()
    val scope = rememberCoroutineScope()
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            profiles.forEach { profile ->
                ProfileCard(profile) {
                    onProfileSelected(profile, null, true)
                    scope.launch {
                        activity.profileManager.selectProfile(profile)
                        onTransition(profile)
                        onProfileChosen()
                    }
                }
            }
        }
    }
}

@Composable
private fun ProfileCard(profile: UserProfile, onClick: () -> Unit) {
    Card(onClick = onClick) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Box(
                modifier = Modifier.size(96.dp).background(avatarColor(profile.avatarColorHex), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(profile.name.take(1).uppercase(), color = Color.White, fontSize = 40.sp)
            }
            Text(profile.name)
        }
    }
}

/** "#RRGGBB" or "#AARRGGBB"; anything else falls back to the default avatar color. */
private fun avatarColor(hex: String): Color {
    val digits = hex.removePrefix("#")
    val value = digits.toLongOrNull(16)
        ?: UserProfile.DEFAULT_AVATAR_COLOR_HEX.removePrefix("#").toLong(16)
    return Color(if (digits.length <= 6) value or 0xFF000000L else value)
}
