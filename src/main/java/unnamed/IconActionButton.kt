package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** The action button with an (unused) leading icon slot, as the access banner calls it. */
@Composable
fun ActionButton(text: String, icon: ImageVector?, modifier: Modifier = Modifier, onClick: () -> Unit) =
    ActionButton(text, onClick, modifier, singleLine = true)
