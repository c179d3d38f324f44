@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.unit.TextUnitType

/** Text unit types given as their packed type bits: comparison and the library's names. */
object UnitTypes {
    fun same(a: Long, b: Long): Boolean = a == b

    fun describe(type: Long): String = TextUnitType(type).toString()
}
