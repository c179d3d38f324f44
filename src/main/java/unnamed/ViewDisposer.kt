package unnamed

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import com.sysalin.tv.R

/** Undoes what an effect set on [view]; [kind] 7 drops the touch-seek handler. */
class ViewDisposer(private val view: View, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        view.setTag(R.id.touch_seek_area, null)
    }
}
