package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** A text button; [autoFocus] marks the button that the screen focuses first (the caller requests it). */
@Composable
fun TvButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, autoFocus: Boolean = false) {
    Button(onClick = onClick, modifier = modifier) {
        Text(text, Modifier.padding(horizontal = 6.dp))
    }
}
