/*
 * Singleton helper that returns the font weight adjustment from a context's current resource
 * configuration.
 */
package unnamed;

import android.content.Context;

public final class ConfigHelper {
    public static final ConfigHelper INSTANCE = new ConfigHelper();

    public final int getUiMode(Context context) {
        return context.getResources().getConfiguration().fontWeightAdjustment;
    }
}
