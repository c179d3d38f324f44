/*
 * Calls Compose's stringResource and viewModel from Java. It passes the Composer and the trailing
 * integer arguments that their Java-visible signatures require.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

/**
 * For callers that pass the composer themselves: string lookups forward to androidx.compose.ui.res.stringResource,
 * view-model creation to androidx.lifecycle.viewmodel.compose.viewModel.
 */
public final class ResourceHelpers {
    public static String stringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static String formattedStringResource(int id, Object[] formatArgs, Composer composer) {
        // formatArgs are substituted into the string's placeholders.
        return StringResources_androidKt.stringResource(id, formatArgs, composer, 0);
    }

    public static <VM extends ViewModel> VM createViewModel(Class<VM> modelClass, ViewModelStoreOwner owner,
            ViewModelProvider.Factory factory, CreationExtras extras, Composer composer) {
        // The null key keys the ViewModel by its class in the owner's store, and the final zeros
        // mark no argument as defaulted.
        return ViewModelKt.viewModel(modelClass, owner, null, factory, extras, composer, 0, 0);
    }
}
