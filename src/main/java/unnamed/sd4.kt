/*
 * Short alias for Compose's ModifierNodeElement, generic over its node type.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement

typealias sd4<N> = ModifierNodeElement<N>
