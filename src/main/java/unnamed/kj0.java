/*
 * Static forwards that let Java call sites reach Compose APIs with the composer passed explicitly.
 * They cover remembering a composable lambda, providing one composition local, building the Hilt
 * view model factory, drawing an Image from a painter or a bitmap, and crossfading either a
 * Transition or a target state. Some pass the caller's changed and defaults masks straight to the
 * library. Others fix those flags to constants, as noted at each method.
 */
package unnamed;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.functions.Function2;

/** rememberComposableLambda, CompositionLocalProvider, the hiltViewModel() factory and Image (painter or bitmap). */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class kj0 {
    // Tracking is fixed at true and the changed flags at 54, whatever the caller holds. The key
    // identifies the group the lambda is remembered in.
    public static ComposableLambda P(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    // Builds the factory for the given owner with changed flags 0 instead of any taken from the
    // caller.
    public static ViewModelProvider.Factory C(ViewModelStoreOwner owner, Composer composer) {
        return HiltViewModelKt.createHiltViewModelFactory(owner, composer, 0);
    }

    // Provides a single value, and the content composes with it in scope.
    public static void b(ProvidedValue value, Function2 content, Composer composer, int changed) {
        CompositionLocalKt.CompositionLocalProvider(value, content, composer, changed);
    }

    // Every argument and both masks go through as given, so the defaults bits must follow Image's
    // own parameter order.
    public static void g(Painter painter, String description, Modifier modifier, Alignment alignment, ContentScale contentScale,
            float alpha, ColorFilter colorFilter, Composer composer, int changed, int defaults) {
        ImageKt.Image(painter, description, modifier, alignment, contentScale, alpha, colorFilter, composer, changed, defaults);
    }

    // The bitmap Image with alignment, alpha and colour filter left to their defaults; its changed
    // bits are by another parameter order, so none are handed on.
    public static void h(ImageBitmap bitmap, String description, Modifier modifier, ContentScale contentScale, Composer composer,
            int changed, int defaults) {
        BitmapImageKt.BitmapImage(bitmap, description, modifier, contentScale, composer, 0);
    }

    // Transition.Crossfade(modifier, animationSpec, contentKey, content).
    public static void d(androidx.compose.animation.core.Transition transition, Modifier modifier,
            androidx.compose.animation.core.FiniteAnimationSpec animationSpec, kotlin.jvm.functions.Function1 contentKey,
            kotlin.jvm.functions.Function3 content, Composer composer, int changed) {
        // The defaults mask is fixed at 0, so the given modifier, spec and content key are always
        // used, never the library's defaults.
        androidx.compose.animation.CrossfadeKt.Crossfade(transition, modifier, animationSpec, contentKey, content, composer, changed, 0);
    }

    // Crossfade(targetState, modifier, animationSpec, label, content); defaults bit 1 and 2 leave the
    // modifier and the animation at theirs.
    public static void e(Object targetState, Modifier modifier, androidx.compose.animation.core.FiniteAnimationSpec animationSpec,
            String label, kotlin.jvm.functions.Function3 content, Composer composer, int changed, int defaults) {
        androidx.compose.animation.CrossfadeKt.Crossfade(targetState, modifier, animationSpec, label, content, composer, changed,
                defaults);
    }

    private kj0() {
    }
}
