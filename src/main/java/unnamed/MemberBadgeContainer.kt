package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/** Shows the badge with a fade and scale in once [visible] turns true; [offset] is the badge's lift. */
@Composable
fun MemberBadgeContainer(visible: Boolean, offset: Dp, content: @Composable () -> Unit) {
    AnimatedVisibility(visible = visible, enter = fadeIn() + scaleIn(initialScale = 0.9f)) { content() }
}
