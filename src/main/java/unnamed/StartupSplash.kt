/*
 * Draws the startup splash in Compose. A full black box holds a centred column with the title, an
 * accent bar and an optional subtitle. An optional caption is pinned 32 dp above the bottom edge.
 * When animated is true, an infinite transition drives the bar's alpha; otherwise the bar stays
 * fully opaque.
 */
package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The startup splash: the title over a black screen, an accent bar under it (pulsing when
 * [animated]), the subtitle below and the caption at the bottom edge.
 */
@Composable
fun StartupSplashContent(
    title: String,
    subtitle: String?,
    caption: String?,
    animated: Boolean,
    accentColor: Long,
    modifier: Modifier,
) {
    // Color(Long) reads accentColor as a packed 0xAARRGGBB value.
    val accent = Color(accentColor)
    // The transition exists only on the animated branch; when animated is false, nothing animates
    // and the bar alpha is fixed at 1.
    val barAlpha = if (animated) {
        val transition = rememberInfiniteTransition(label = "startupSplash")
        // Alpha runs linearly from 0.35 to 1.0 over 900 ms and then back again, so one full pulse
        // takes 1.8 s.
        transition.animateFloat(
            initialValue = 0.35f,
            targetValue = 1.0f,
            animationSpec = infiniteRepeatable(tween(900, easing = LinearEasing), RepeatMode.Reverse),
            label = "startupSplashBar",
        ).value
    } else {
        1.0f
    }
    Box(modifier.fillMaxSize().background(Color.Black)) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Text(title, color = Color.White, fontSize = 48.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))
            // Alpha comes before background, so the pulse fades the 96 by 4 dp accent fill itself.
            Box(Modifier.width(96.dp).height(4.dp).alpha(barAlpha).background(accent))
            // A null subtitle also drops its 16 dp spacer, so no gap is left below the bar.
            if (subtitle != null) {
                Spacer(Modifier.height(16.dp))
                Text(subtitle, color = Color.White.copy(alpha = 0.7f), fontSize = 18.sp)
            }
        }
        // The caption sits outside the centred column and is aligned to the box's bottom centre,
        // so it never shifts the title.
        if (caption != null) {
            Text(
                caption,
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 12.sp,
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 32.dp),
            )
        }
    }
}
