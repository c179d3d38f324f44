package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage

/**
 * The full-screen wait: the title's backdrop dimmed, its logo (or its name when there is no logo),
 * a spinner, and the message with an optional detail line under it.
 */
@Composable
fun LoadingOverlay(
    visible: Boolean,
    backdropUrl: String?,
    logoUrl: String?,
    title: String,
    message: String?,
    detail: String? = null,
    modifier: Modifier = Modifier,
) {
    if (!visible) return
    Box(modifier = modifier.background(LocalAppColors.current.background), contentAlignment = Alignment.Center) {
        if (backdropUrl != null) {
            AsyncImage(model = backdropUrl, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop, alpha = 0.3f)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(Dimens.md)) {
            if (logoUrl != null) {
                AsyncImage(model = logoUrl, contentDescription = title, modifier = Modifier.fillMaxWidth(0.3f).height(120.dp), contentScale = ContentScale.Fit)
            } else {
                Text(text = title, style = MaterialTheme.typography.displaySmall, color = Color.White, textAlign = TextAlign.Center)
            }
            LoadingIndicator(isLoading = true)
            if (message != null) {
                Text(text = message, style = MaterialTheme.typography.bodyLarge, color = Color.White, textAlign = TextAlign.Center)
            }
            if (detail != null) {
                Text(text = detail, style = MaterialTheme.typography.bodyMedium, color = LocalTextColors.current.secondary, textAlign = TextAlign.Center)
            }
        }
    }
}

/** The player's start-up wait: as above, with a bar under the message while the share loaded is known. */
@Composable
fun LoadingOverlay(
    visible: Boolean,
    backdropUrl: String?,
    logoUrl: String?,
    title: String,
    message: String?,
    progress: Float?,
    modifier: Modifier,
) {
    Box(modifier = modifier) {
        LoadingOverlay(visible, backdropUrl, logoUrl, title, message, modifier = Modifier.fillMaxSize())
        if (visible && progress != null && progress > 0f) {
            Box(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = Dimens.xxl).fillMaxWidth(0.3f).height(3.dp)
                    .background(Color.White.copy(alpha = 0.2f)),
            ) {
                Box(modifier = Modifier.fillMaxWidth(progress.coerceIn(0f, 1f)).fillMaxHeight().background(Color.White.copy(alpha = 0.85f)))
            }
        }
    }
}
