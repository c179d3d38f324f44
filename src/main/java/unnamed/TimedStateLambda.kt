/*
 * Suspending state updates over two n45 holders, chosen by mode. Mode 0 clears a loading flag
 * after 3 seconds when the UiState2 is active and enabled. Mode 1 sets the second holder to true 3
 * seconds after the first holds a non-null Long. Mode 2 converts a colour int to HSV when it
 * differs from the last value applied.
 */
package unnamed

import android.graphics.Color

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class TimedStateLambda private constructor(
    val mode: Int,
    val value: Int,
    val isLoading: n45<Any?>,
    val stateHolder: n45<Any?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Always builds mode 2.
     */
    constructor(value: Int, isLoading: n45<Any?>, stateHolder: n45<Any?>) :
            this(2, value, isLoading, stateHolder)

    /**
     * The caller picks the mode; value stays 0, and only mode 2 reads it.
     */
    constructor(isLoading: n45<Any?>, stateHolder: n45<Any?>, mode: Int) :
            this(mode, 0, isLoading, stateHolder)

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                // Conditions are checked only before the delay, so a change during the 3000 ms
                // wait does not stop the flag from being cleared.
                if (isLoading.value as Boolean &&
                    (stateHolder.value as UiState2).isActive &&
                    (stateHolder.value as UiState2).isEnabled
                ) {
                    delay(3000L)
                    isLoading.value = false
                }
            }
            1 -> {
                // The value read here is discarded.
                ThemeDefaults.scale
                if ((isLoading.value as Long?) != null) {
                    delay(3000L)
                    ThemeDefaults.scale
                    stateHolder.value = true
                }
            }
            else -> {
                ColorDefaults.swatches
                // In mode 2, isLoading holds the last applied colour, so an equal value skips the
                // conversion.
                if (value != (isLoading.value as Number).toInt()) {
                    val hsv = floatArrayOf(0f, 0f, 0f)
                    // The OR sets the alpha bits, e.g. 0x00FF0000 becomes opaque red with hue 0,
                    // saturation 1 and value 1.
                    Color.colorToHSV(-16777216 or value, hsv)
                    stateHolder.value = hsv
                    isLoading.value = value
                }
            }
        }
    }
}
