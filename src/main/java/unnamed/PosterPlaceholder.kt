package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

/** A poster without a picture: the placeholder colour over the whole card, with [title] on it if one is given. */
@Composable
fun PosterPlaceholder(title: String?) {
    Box(Modifier.fillMaxSize().background(LocalAppColors.current.placeholder), contentAlignment = Alignment.Center) {
        title?.let { Text(it, modifier = Modifier.padding(8.dp), color = LocalAppColors.current.textSecondary) }
    }
}
