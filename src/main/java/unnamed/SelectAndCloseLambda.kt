package unnamed

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle

/**
 * A picker dialog's choice: hands the picked value on, then closes the dialog. [id] 6 and 7 wrap
 * the value in the layout settings event for the episode overlay style and the IMDb ratings
 * visibility; the others hand it to [onSelect] as it is.
 */
class SelectAndCloseLambda(
    private val onSelect: Function1<Nothing, Unit>,
    private val shown: MutableState<Any?>,
    private val id: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val select = onSelect as (Any?) -> Unit
        when (id) {
            6 -> select(SetEpisodeOptionsOverlayStyle(value as EpisodeOptionsOverlayStyle))
            7 -> select(SetDetailImdbRatingsVisibility(value as DetailImdbRatingsVisibility))
            else -> select(value)
        }
        shown.value = false
    }
}
