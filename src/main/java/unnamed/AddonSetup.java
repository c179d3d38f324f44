package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;

/** Forward for callers that pass the composer themselves; a null modifier means none. */
public final class AddonSetup {
    private AddonSetup() {
    }

    @SuppressWarnings("rawtypes")
    public static void AddonSetupScreen(Function0 onDone, Modifier modifier, Composer composer, int changed) {
        AddonSetupContentKt.AddonSetupContent(onDone, modifier != null ? modifier : Modifier.Companion, composer, 0, 0);
    }
}
