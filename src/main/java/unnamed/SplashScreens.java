/*
 * Lets Java callers that pass the composer and changed flags draw the startup splash.
 * StartupSplash hands every argument unchanged to StartupSplashContent.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Forward for callers that pass the composer themselves. */
public final class SplashScreens {
    private SplashScreens() {
    }

    public static void StartupSplash(String title, String subtitle, String caption, boolean animated, long accentColor,
            Modifier modifier, Composer composer, int changed) {
        StartupSplashKt.StartupSplashContent(title, subtitle, caption, animated, accentColor, modifier, composer, changed);
    }
}
