package unnamed

import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.PathParser

/** Parses a vector path-data string into path nodes with the given parser. */
object PathDataParser {
    @JvmStatic
    fun parse(parser: PathParser, pathData: String): List<PathNode> = parser.pathStringToNodes(pathData)
}
