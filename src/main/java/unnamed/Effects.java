/*
 * Java-callable forwards to Compose's LaunchedEffect, DisposableEffect and composition-scope
 * builder under several interchangeable names. Names with the same key count reach the same
 * runtime call, so only argument order differs: the one-key launch forms take the Composer first,
 * every other form takes it last. Each effect call casts the untyped block and passes 0 as the
 * changed flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The runtime's LaunchedEffect and DisposableEffect under the names the files use. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class Effects {
    // The block is a suspending lambda on a CoroutineScope, seen from Java as a Function2 with its
    // continuation; it is cancelled and started again whenever key differs from the previous
    // composition's.
    public static void launchEffect(Composer composer, Object key, Object block) {
        EffectsKt.LaunchedEffect(key, (Function2) block, composer, 0);
    }

    public static void launchedEffect(Composer composer, Object key, Object block) {
        EffectsKt.LaunchedEffect(key, (Function2) block, composer, 0);
    }

    public static void launchedEffectFor(Composer composer, Object key, Object block) {
        EffectsKt.LaunchedEffect(key, (Function2) block, composer, 0);
    }

    // Two-key form: a change in either key restarts the block; all five two-key names behave
    // alike.
    public static void LaunchedEffect(Object key1, Object key2, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, (Function2) block, composer, 0);
    }

    public static void launchedEffect(Object key1, Object key2, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, (Function2) block, composer, 0);
    }

    public static void launchEffectTwoKeys(Object key1, Object key2, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, (Function2) block, composer, 0);
    }

    public static void launchedEffect2(Object key1, Object key2, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, (Function2) block, composer, 0);
    }

    public static void launchedEffectPair(Object key1, Object key2, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, (Function2) block, composer, 0);
    }

    // Three-key form: any one key changing restarts the block.
    public static void launchEffectThreeKeys(Object key1, Object key2, Object key3, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, key3, (Function2) block, composer, 0);
    }

    public static void launchedEffect3(Object key1, Object key2, Object key3, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, key3, (Function2) block, composer, 0);
    }

    public static void launchedEffectWithKeys(Object key1, Object key2, Object key3, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, key3, (Function2) block, composer, 0);
    }

    // The array is passed as LaunchedEffect's vararg keys, so a change in any element restarts the
    // block.
    public static void launchedEffectKeys(Object[] keys, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(keys, (Function2) block, composer, 0);
    }

    public static void launchedEffectWithKeyArray(Object[] keys, Object block, Composer composer) {
        EffectsKt.LaunchedEffect(keys, (Function2) block, composer, 0);
    }

    // The block receives a DisposableEffectScope and must return the result whose dispose runs
    // when the key changes or the effect leaves composition.
    public static void disposableEffect(Object key, Object block, Composer composer) {
        EffectsKt.DisposableEffect(key, (Function1) block, composer, 0);
    }

    public static void disposableEffectTwoKeys(Object key1, Object key2, Object block, Composer composer) {
        EffectsKt.DisposableEffect(key1, key2, (Function1) block, composer, 0);
    }

    // Builds a scope for the composition from context, as rememberCoroutineScope does;
    // compositionScope below is the same call.
    public static CoroutineScope createCompositionCoroutineScope(CoroutineContext context, Composer composer) {
        return EffectsKt.createCompositionCoroutineScope(context, composer);
    }

    public static CoroutineScope compositionScope(CoroutineContext context, Composer composer) {
        return EffectsKt.createCompositionCoroutineScope(context, composer);
    }

    private Effects() {
    }
}
