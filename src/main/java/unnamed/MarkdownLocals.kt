package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The colours of rendered markdown. */
data class MarkdownColors(val text: Color = Color.White)

/** The sizes of rendered markdown. */
data class MarkdownDimens(val dividerThickness: Dp = 2.dp)

/** The paddings of rendered markdown: around blocks and around quotes, their text and their bar. */
data class MarkdownPadding(
    val block: Dp = 2.dp,
    val divider: PaddingValues = PaddingValues(vertical = 4.dp),
    val dividerText: PaddingValues = PaddingValues(start = 16.dp, top = 4.dp, bottom = 4.dp),
    val dividerBar: PaddingValues = PaddingValues(start = 4.dp),
)

val LocalColors = staticCompositionLocalOf { MarkdownColors() }

val LocalDimens = staticCompositionLocalOf { MarkdownDimens() }

val LocalPadding = staticCompositionLocalOf { MarkdownPadding() }

/** The block renderers of markdown. */
val LocalComponents = staticCompositionLocalOf { createMarkdownTypography(0) }

/** Opens links of rendered markdown. */
val LocalLinkHandler get() = LocalUriHandler

/** The first child of [node] of [type], if any. */
internal fun nestedOf(node: TypedItem, type: Symbol2): TypedItem? = node.getChildren().firstOrNull { it.type == type }
