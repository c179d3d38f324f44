package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The node Updater under the names the layout code uses. */
@SuppressWarnings("rawtypes")
public final class KtHelpers {
    public static void setKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer updater, Function1 block) {
        NodeUpdater.setKeyHash(keyHash, composer, setKeyHash, updater, block);
    }

    private KtHelpers() {
    }
}
