package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/** Modifier.drawWithContent: [block] draws the content and what goes over it. */
fun drawWithOverlay(modifier: Modifier, block: (ContentDrawScope) -> Unit): Modifier = modifier.drawWithContent { block(this) }
