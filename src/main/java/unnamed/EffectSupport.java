/*
 * Java-callable forwards to Compose's LaunchedEffect and DisposableEffect with one, two, three or
 * an array of keys. Each casts the untyped block to the function type the runtime expects and
 * passes 0 as the changed flags. The one-key launch form takes the Composer first, all others take
 * it last.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** LaunchedEffect and DisposableEffect under the names the files use. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class EffectSupport {
    // The block is restarted, with the running one cancelled, whenever key differs from the
    // previous composition's.
    public static void keyedEffect(Composer composer, Object key, Object block) {
        EffectsKt.LaunchedEffect(key, (Function2) block, composer, 0);
    }

    public static void pairEffect(Object key1, Object key2, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, (Function2) block, composer, 0);
    }

    public static void tripleEffect(Object key1, Object key2, Object key3, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, key3, (Function2) block, composer, 0);
    }

    public static void arrayEffect(Object[] keys, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(keys, (Function2) block, composer, 0);
    }

    // The block must return the result whose dispose runs on key change or leaving composition.
    public static void disposableEffect(Object key, Object block, Composer composer) {
        EffectsKt.DisposableEffect(key, (Function1) block, composer, 0);
    }

    private EffectSupport() {
    }
}
