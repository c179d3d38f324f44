package unnamed

import androidx.compose.ui.platform.UriHandler
import kotlinx.collections.immutable.ImmutableMap

/** What a markdown block renderer gets: the whole text, the block's node, the link handler and extra inline content. */
internal class MarkdownNodeModel(
    val content: String,
    val node: TypedItem,
    val linkHandler: UriHandler,
    val extras: ImmutableMap<String, Any>,
) {
    /** The block's own text. */
    val text: String get() = content.substring(node.index.coerceIn(0, content.length), (node.index + node.length).coerceIn(0, content.length))
}
