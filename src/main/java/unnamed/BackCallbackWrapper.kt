/*
 * Adapts an androidx OnBackPressedCallback to BackHandler by forwarding each back event to the
 * matching callback method, wrapping start and progress data in EventData.
 */
package unnamed

import androidx.activity.OnBackPressedCallback

internal class BackCallbackWrapper(
    private val onBackPressedCallback: OnBackPressedCallback,
    info: Activity
) : BackHandler(info, onBackPressedCallback.isEnabled) {

    override fun onBackStarted(event: BackEventData) {
        onBackPressedCallback.handleOnBackStarted(EventData(event))
    }

    override fun onBackProgressed(event: BackEventData) {
        onBackPressedCallback.handleOnBackProgressed(EventData(event))
    }

    override fun onBackInvoked() {
        onBackPressedCallback.handleOnBackPressed()
    }

    override fun onBackCancelled() {
        onBackPressedCallback.handleOnBackCancelled()
    }

    var enabled: Boolean = true
        set(value) {
            field = value
            // The value passed to updateEnabled is true only when both this flag and the
            // callback's own isEnabled are true.
            updateEnabled(value && onBackPressedCallback.isEnabled)
        }
}
