package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** A heading inside a settings section (SectionSubheader), for callers that pass the composer. */
public final class SettingsTitles {
    public static void GroupTitle(int changed, int defaults, Composer composer, Modifier modifier, String title, String subtitle) {
        SectionHeader2Kt.SectionSubheader(title, composer, 0);
    }

    private SettingsTitles() {
    }
}
