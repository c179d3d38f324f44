/*
 * Java statics, nearly all one-line forwards: string resources, view models, the NodeUpdater calls
 * used when emitting layout nodes, remembered focus and interaction objects, lambdas, modifiers
 * and sp. Many names share one target. Four key-hash names call NodeUpdater.setKeyHash, update and
 * applyHook call reconcile, three string names call lq0.j, and two focus names call lq0.d. A
 * change to one name therefore leaves its twins as they were.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

/** Compose, resource and view-model calls under the names the files use. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ComposeHelpers {
    // stringResource reads the current configuration's resources through the composer, so this
    // must be called during composition.
    public static String stringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    // The body of viewModel(): the owner's provider, with the owner's default factory.
    public static ViewModel createViewModel(ViewModelStoreOwner owner, KClass modelClass, String key, CreationExtras extras) {
        // Asking again with the same owner, class and key returns the stored instance; a new one
        // is created only on the first request.
        return ViewModelKt.get(owner, modelClass, key, null, extras);
    }

    public static ViewModel obtainViewModel(Class modelClass, ViewModelStoreOwner owner, ViewModelProvider.Factory factory,
            CreationExtras extras, Composer composer) {
        // Unlike createViewModel, this takes a Java Class and an explicit factory; a null factory
        // falls back to the owner's default.
        return ViewModelKt.viewModel(modelClass, owner, null, factory, extras, composer, 0, 0);
    }

    public static void set(Composer composer, Object value, Function2 setter) {
        // Same NodeUpdater.set call as ComposeNodes.set and ComposeOps.update.
        NodeUpdater.INSTANCE.set(composer, value, setter);
    }

    public static void update(Composer composer, Function1 block) {
        // update and applyHook make the same NodeUpdater.reconcile call with the same arguments.
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    public static void applyHook(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    public static void setCompositeKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        // setCompositeKeyHash, setKeyHash, setKeyHashAndApply and applyCompositeKey all make this
        // same call.
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block);
    }

    public static void setKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block);
    }

    public static void setKeyHashAndApply(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block);
    }

    public static String groupString(Composer group, int key, int id, Composer composer, boolean isNode) {
        // groupString, stringInGroup and groupedString pass their five arguments to lq0.j
        // unchanged.
        return lq0.j(group, key, id, composer, isNode);
    }

    // A number with its unit after it, e.g. 5 and "s" give "5s".
    public static String withSuffix(int value, String suffix) {
        return value + suffix;
    }

    public static String stringInGroup(Composer group, int key, int id, Composer composer, boolean isNode) {
        return lq0.j(group, key, id, composer, isNode);
    }

    public static String groupedString(Composer group, int key, int id, Composer composer, boolean isNode) {
        return lq0.j(group, key, id, composer, isNode);
    }

    public static FocusRequester rememberFocusRequester(Composer composer) {
        // rememberFocusRequester and createFocusRequester share this call.
        return lq0.d(composer);
    }

    public static FocusRequester createFocusRequester(Composer composer) {
        return lq0.d(composer);
    }

    public static MutableInteractionSource rememberInteractionSource(Composer composer) {
        return lq0.e(composer);
    }

    public static Pair colorStop(long color, float offset) {
        return lq0.t(color, offset);
    }

    public static void applyCompositeKey(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block);
    }

    // Closes groups in order; true closes a node, false a replace group.
    public static void endGroups(Composer composer, boolean first, boolean second, boolean third) {
        // endGroups(c, true, false, false) calls endNode once, then endReplaceGroup twice. The
        // composer closes groups in reverse of opening, so first must describe the innermost open
        // group.
        for (boolean isNode : new boolean[] {first, second, third}) {
            if (isNode) {
                composer.endNode();
            } else {
                composer.endReplaceGroup();
            }
        }
    }

    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        // A composed modifier's factories run here against the composer, so call this while
        // composing.
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static ComposableLambda composableLambda(int key, Object block, Composer composer) {
        // Remembers under key with tracking on, the same call as ComposableLambdas' five forwards.
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    public static long sp(int value) {
        // Returns the TextUnit packed into a long, the form Java sees of Compose's inline
        // TextUnit; sp(14) equals 14.sp.
        return TextUnitKt.getSp(value);
    }

    private ComposeHelpers() {
    }
}
