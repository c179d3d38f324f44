package unnamed

import androidx.compose.ui.graphics.Color

/** Grey colours as packed values, beside oz0's: e dark, h mid, i light. */
object wf5 {
    val e: Long get() = Color.DarkGray.value.toLong()
    val h: Long get() = Color.Gray.value.toLong()
    val i: Long get() = Color.LightGray.value.toLong()
}
