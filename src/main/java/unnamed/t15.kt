package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** A view model's coroutine scope, and a border stroke from a packed colour and a width in dp. */
object t15 {
    @JvmStatic
    fun C(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun g(color: Long, width: Float): BorderStroke = BorderStroke(width.dp, Color(color.toULong()))
}
