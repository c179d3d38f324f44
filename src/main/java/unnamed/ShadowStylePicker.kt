package unnamed

import androidx.compose.runtime.Composable

/** The subtitle shadow picker of the subtitle settings editor. */
@Composable
fun ShadowStylePicker(current: ShowShadowLevel, onSelect: (ShowShadowLevel) -> Unit, onDismiss: () -> Unit) =
    showShadowLevelPicker(current, onSelect, onDismiss)
