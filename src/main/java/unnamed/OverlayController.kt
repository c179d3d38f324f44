package unnamed

import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The item overlay of a browse page: a long press shows a title's options, which ln6.c draws. */
class OverlayController {
    private val state = MutableStateFlow(mn6())
    @JvmField val h: StateFlow<mn6> = state.asStateFlow()

    fun show(item: MetaPreview) {
        state.value = mn6(item)
    }

    fun dismiss() {
        state.value = mn6()
    }
}
