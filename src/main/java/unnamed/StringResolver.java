package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

/**
 * String lookup with an explicit composer: forwards to androidx.compose.ui.res.stringResource.
 */
public final class StringResolver {
    public static String resolve(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }
}
