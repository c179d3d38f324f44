/*
 * Two static forwards for Java callers. One remembers a composable lambda with tracking on; the
 * other builds the hilt-navigation-compose view-model factory for an owner. The private
 * constructor means the class is never instantiated.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/** rememberComposableLambda, and the view-model factory that hiltViewModel() creates, for callers that pass the composer. */
public final class ComposableLambdaKt {
    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        // Compose remembers the lambda under key, so the same key at the same call site returns
        // the stored instance with block swapped in.
        return androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    public static ViewModelProvider.Factory createViewModelFactory(ViewModelStoreOwner owner, Composer composer) {
        return HiltViewModelKt.createHiltViewModelFactory(owner, composer, 0);
    }

    private ComposableLambdaKt() {
    }
}
