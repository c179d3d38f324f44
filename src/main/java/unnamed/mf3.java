/*
 * Static Java entry points to Compose Navigation's navArgument, to rememberSaveable and to
 * LazyColumn. The composable calls pass the caller's composer and flag values, so they run inside
 * the current composition.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.navigation.NamedNavArgument;
import androidx.navigation.NamedNavArgumentKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** navArgument, rememberSaveable with the default saver and key, and LazyColumn. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class mf3 {
    public static NamedNavArgument F(String name, Function1 builder) {
        // navArgument runs the builder to set the argument's type, default and nullability, then
        // pairs the result with the name.
        return NamedNavArgumentKt.navArgument(name, builder);
    }

    public static Object L(Object[] inputs, Function0 init, Composer composer, int changed) {
        // Mask 6 sets bits 1 and 2, so the null saver and key give way to their defaults: the auto
        // saver, and a key taken from the call's place in the composition. The value must
        // therefore fit in a Bundle.
        return RememberSaveableKt.rememberSaveable(inputs, null, null, (Function0<Object>) init, composer, changed, 6);
    }

    // LazyColumn(modifier, state, contentPadding, verticalArrangement, content); the mask leaves reverseLayout,
    // horizontalAlignment, flingBehavior, userScrollEnabled and the overscroll effect to their defaults.
    public static void d(Modifier modifier, LazyListState state, PaddingValues contentPadding, Arrangement.Vertical verticalArrangement,
            Object horizontalAlignment, Object flingBehavior, boolean reverseLayout, Object overscrollEffect, Function1 content,
            Composer composer, int changed, int defaults) {
        // The arguments are put in LazyColumn's own order, where reverseLayout comes straight
        // after contentPadding.
        LazyDslKt.LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement, null, null, false, null, content,
                composer, changed, defaults);
    }

    private mf3() {
    }
}
