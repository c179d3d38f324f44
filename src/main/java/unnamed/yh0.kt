/*
 * Gives Java callers coil's image-to-Bitmap conversion plus Compose's infinite transition and its
 * float animation, each run against a composer handed in. G remembers a transition, and g drives a
 * float on it, so g expects a transition from G in the same composition.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import coil3.Image
import coil3.toBitmap

/** coil's Image.toBitmap(), rememberInfiniteTransition and InfiniteTransition.animateFloat with the composer. */
object yh0 {
    @JvmStatic
    fun K(image: Image): Bitmap = image.toBitmap()

    /**
     * The composable lambda is called with the given composer and a changed mask of 0, so the
     * transition is remembered at this call's position.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun G(label: String, composer: Composer): InfiniteTransition {
        val transition: @Composable () -> InfiniteTransition = { rememberInfiniteTransition(label) }
        return (transition as (Composer, Int) -> InfiniteTransition)(composer, 0)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun g(
        transition: InfiniteTransition, initialValue: Float, targetValue: Float, animationSpec: InfiniteRepeatableSpec<*>,
        label: String, composer: Composer, changed: Int,
    ): State<Float> {
        // The returned State moves between initialValue and targetValue as the spec repeats. The
        // spec must really hold Floats for the cast to hold, and the changed argument is not used.
        val value: @Composable () -> State<Float> = {
            transition.animateFloat(initialValue, targetValue, animationSpec as InfiniteRepeatableSpec<Float>, label)
        }
        return (value as (Composer, Int) -> State<Float>)(composer, 0)
    }
}
