package unnamed

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key

/** ImageVector; its holder also carries Key's equality and two of Key's constants, as packed Longs. */
typealias m43 = ImageVector

fun ImageVector.Companion.a(key: Long, other: Long): Boolean = Key(key) == Key(other)
val ImageVector.Companion.d: Long get() = Key.DirectionUp.keyCode
val ImageVector.Companion.e: Long get() = Key.DirectionDown.keyCode
