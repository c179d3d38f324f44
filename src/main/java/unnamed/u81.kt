/*
 * Reads fields of a Constraints value passed as its packed Long, so callers holding the raw bits
 * need not wrap them.
 */
package unnamed

import androidx.compose.ui.unit.Constraints

/** Constraints' members, on the packed value. */
object u81 {
    @JvmStatic fun d(constraints: Long): Boolean = Constraints(constraints).hasBoundedWidth
    @JvmStatic fun g(constraints: Long): Int = Constraints(constraints).maxHeight
    @JvmStatic fun h(constraints: Long): Int = Constraints(constraints).maxWidth
    @JvmStatic fun j(constraints: Long): Int = Constraints(constraints).minWidth
}
