package unnamed

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.LibrarySourceMode

/** The tracking settings' choice dialogs by index: 0 library source, 1 watch progress source, 2 anime id; each closes its dialog. */
class w59(private val viewModel: j69, private val dialogShown: MutableState<Any?>, private val index: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> viewModel.setLibrarySource(value as LibrarySourceMode)
            1 -> viewModel.setSyncSource(value as ky9)
            else -> viewModel.setAnimeIdSource(value as qs7)
        }
        dialogShown.value = false
    }
}
