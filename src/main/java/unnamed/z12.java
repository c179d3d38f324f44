/*
 * Static forms of Compose's side-effect calls for Java code, each passing a changed mask of 0. A
 * LaunchedEffect restarts its block whenever a key differs from the previous composition, and a
 * DisposableEffect disposes and reruns on a key change. Keys should therefore be values whose
 * equality means "no change".
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** LaunchedEffect by one, two, three or an array of keys, DisposableEffect by one key, and the composition's coroutine scope. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class z12 {
    // DisposableEffect(key, effect).
    public static void b(Object key, kotlin.jvm.functions.Function1 effect, Composer composer) {
        EffectsKt.DisposableEffect(key, effect, composer, 0);
    }

    // DisposableEffect(key1, key2, effect).
    public static void a(Object key1, Object key2, kotlin.jvm.functions.Function1 effect, Composer composer) {
        EffectsKt.DisposableEffect(key1, key2, effect, composer, 0);
    }

    // Unlike its neighbours, this one takes the composer first and the key second.
    public static void d(Composer composer, Object key, Function2 block) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    public static void e(Object key1, Object key2, Object key3, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, key3, block, composer, 0);
    }

    public static void f(Object key1, Object key2, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, block, composer, 0);
    }

    // The array's contents serve as the keys, so a change in any element restarts the block.
    public static void g(Object[] keys, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(keys, block, composer, 0);
    }

    // The scope is made from the context and the composer but is not remembered here. A caller
    // that needs the same scope across recompositions must keep it itself.
    public static CoroutineScope i(CoroutineContext context, Composer composer) {
        return EffectsKt.createCompositionCoroutineScope(context, composer);
    }

    private z12() {
    }
}
