/*
 * Static entry points for three layout settings sections, each forwarding its uiState and onEvent
 * to LayoutSettingsSectionsKt.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;

/** The first pages of the layout settings (LayoutSettingsSectionsKt), for callers that pass the composer. */
public final class SettingsComponents {
    /**
     * Passes 0 as the change flags rather than the caller's changed, so the section compares its
     * arguments itself; the other two do the same.
     */
    public static void LayoutStyleSection(HomeSettingsUiState uiState, Function1 onEvent, Composer composer, int changed) {
        LayoutSettingsSectionsKt.LayoutStyleSection(uiState, onEvent, composer, 0);
    }

    public static void LayoutRowsSection(HomeSettingsUiState uiState, Function1 onEvent, Composer composer, int changed) {
        LayoutSettingsSectionsKt.LayoutRowsSection(uiState, onEvent, composer, 0);
    }

    public static void LayoutHeroSection(HomeSettingsUiState uiState, Function1 onEvent, Composer composer, int changed) {
        LayoutSettingsSectionsKt.LayoutHeroSection(uiState, onEvent, composer, 0);
    }

    /**
     * Private, so the class has no instances.
     */
    private SettingsComponents() {
    }
}
