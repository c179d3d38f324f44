package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/**
 * A dialog to type a value (e.g. a language code) or pick one of [presets] (value to label).
 * Done on the keyboard submits the typed text, trimmed; a preset submits its value.
 */
@Composable
fun OptionInputDialog(
    title: String,
    current: String,
    singleLine: Boolean,
    presets: List<Pair<String, String>>,
    onSubmit: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    var text by remember(current) { mutableStateOf(current) }
    DetailDialog(onDismiss = onDismiss, title = title, width = 480) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = singleLine,
                keyboardActions = KeyboardActions(onDone = { onSubmit(text.trim()) }),
            )
            presets.forEach { (value, label) ->
                Surface(onClick = { onSubmit(value) }, modifier = Modifier.fillMaxWidth()) { Text(label) }
            }
        }
    }
}
