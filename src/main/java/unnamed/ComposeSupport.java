/*
 * Java statics that forward to Compose, activity, lifecycle and hilt-navigation. They cover the
 * hilt view-model factory under two names, remembered lambdas under two names, BackHandler, the
 * NodeUpdater calls, viewModelScope, sp, focusGroup, tween, a remote image, and a Row or Column
 * weight modifier built without the layout scope. Each method holds no state of its own.
 */
package unnamed;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.TweenSpec;
import androidx.compose.foundation.FocusableKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Compose, activity, lifecycle and hilt-navigation calls under the names the files use. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ComposeSupport {
    // The factory that hiltViewModel() makes for its owner.
    public static ViewModelProvider.Factory viewModelFactory(ViewModelStoreOwner owner, Composer composer) {
        // Same call as createModelFactory and ComposableLambdaKt.createViewModelFactory; all three
        // pass the owner and composer through unchanged.
        return HiltViewModelKt.createHiltViewModelFactory(owner, composer, 0);
    }

    public static ViewModelProvider.Factory createModelFactory(ViewModelStoreOwner owner, Composer composer) {
        return HiltViewModelKt.createHiltViewModelFactory(owner, composer, 0);
    }

    public static ComposableLambda rememberLambda(int key, Object block, Composer composer) {
        // rememberLambda and composableLambda both remember under key with tracking on, as
        // ComposableLambdas does.
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    public static ComposableLambda composableLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    public static void backHandler(boolean enabled, Function0 onBack, Composer composer, int changed, int defaults) {
        // While enabled is true and this stays in composition, back presses reach onBack;
        // BackHandler keeps calling the latest onBack across recompositions.
        BackHandlerKt.BackHandler(enabled, onBack, composer, changed, defaults);
    }

    public static void updateNode(Composer composer, Object value, Function2 setter) {
        // Same NodeUpdater.set call as ComposeNodes.set and ComposeOps.update.
        NodeUpdater.INSTANCE.set(composer, value, setter);
    }

    public static void runApply(Composer composer, Function1 block) {
        // Same reconcile call as ComposeOps.runInit and ComposeNodes.init.
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    public static CoroutineScope scopeOf(ViewModel viewModel) {
        // The scope is cancelled when the view model is cleared, so work launched in it stops
        // then.
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static long spOf(int value) {
        // Same conversion as ComposeHelpers.sp: spOf(16) gives 16.sp packed into a long.
        return TextUnitKt.getSp(value);
    }

    public static Modifier focusGroup(Modifier modifier) {
        // Marks the node as a focus group, so directional focus moves among its children before
        // leaving it.
        return FocusableKt.focusGroup(modifier);
    }

    public static TweenSpec tween(int durationMillis, int delayMillis, Easing easing, int defaults) {
        // Forwards to AnimationSpecs.tween with the duration, delay, easing and defaults mask
        // unchanged.
        return AnimationSpecs.INSTANCE.tween(durationMillis, delayMillis, easing, defaults);
    }

    /** Coil's AsyncImage(model, contentDescription, modifier, placeholder, error, fallback, onSuccess, onError, alignment, contentScale, alpha). */
    public static void asyncImage(Object model, String contentDescription, Modifier modifier, Painter placeholder, Painter error,
            Painter fallback, Function1 onSuccess, Function1 onError, Alignment alignment, ContentScale contentScale, float alpha,
            Composer composer, int changed, int changed1, int defaults) {
        // Passes model through alpha in their given order, then the composer and defaults, as
        // ComposeNodes.remoteImage does.
        AsyncImages.asyncImage(model, contentDescription, modifier, placeholder, error, fallback, onSuccess, onError, alignment,
                contentScale, alpha, composer, defaults);
    }

    private ComposeSupport() {
    }

    // Modifier.weight(weight, fill) of a Row or Column, for callers outside the scope.
    public static Modifier weight(float weight, boolean fill) {
        // The element is built directly, so nothing here checks that weight is above zero, as the
        // scope's weight() would require. The weight takes effect only under a Row or Column
        // parent.
        return new LayoutWeightElement(weight, fill);
    }
}
