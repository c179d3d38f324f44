package unnamed

import androidx.compose.ui.input.pointer.PointerInputScope

/** Compose's pointer input scope, under the name the merged lambdas use. */
typealias PointerScope = PointerInputScope
