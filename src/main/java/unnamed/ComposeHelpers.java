package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

/** Compose, resource and view-model calls under the names the files use. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ComposeHelpers {
    public static String stringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    // The body of viewModel(): the owner's provider, with the owner's default factory.
    public static ViewModel createViewModel(ViewModelStoreOwner owner, KClass modelClass, String key, CreationExtras extras) {
        return ViewModelKt.get(owner, modelClass, key, null, extras);
    }

    public static ViewModel obtainViewModel(Class modelClass, ViewModelStoreOwner owner, ViewModelProvider.Factory factory,
            CreationExtras extras, Composer composer) {
        return ViewModelKt.viewModel(modelClass, owner, null, factory, extras, composer, 0, 0);
    }

    public static void set(Composer composer, Object value, Function2 setter) {
        NodeUpdater.INSTANCE.set(composer, value, setter);
    }

    public static void update(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    public static void applyHook(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    public static void setCompositeKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.INSTANCE.set(composer, keyHash, setKeyHash);
        NodeUpdater.INSTANCE.reconcile(updater, block);
    }

    public static void setKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.INSTANCE.set(composer, keyHash, setKeyHash);
        NodeUpdater.INSTANCE.reconcile(updater, block);
    }

    public static void setKeyHashAndApply(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.INSTANCE.set(composer, keyHash, setKeyHash);
        NodeUpdater.INSTANCE.reconcile(updater, block);
    }

    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static ComposableLambda composableLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    public static long sp(int value) {
        return TextUnitKt.getSp(value);
    }

    private ComposeHelpers() {
    }
}
