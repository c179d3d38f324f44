package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode

/** A modifier node that keeps the palette it last read, and a copy of it. */
class PaletteNode : Modifier.Node(), CompositionLocalConsumerModifierNode {
    var palette: Palette? = null
    var paletteCopy: PaletteSnapshot? = null
}
