/*
 * Lets callers that hold a Composer draw the later layout settings pages. Each static method
 * passes the UI state and event callback to the matching section composable; for the poster page
 * it also passes the QR callback and the focus requester.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The later pages of the layout settings (LayoutSettingsSectionsKt), for callers that pass the composer. */
public final class ScreenComponents {
    /**
     * The caller's changed flags are not passed on; each section gets 0. In Compose this means no
     * parameter is known to be unchanged, so the section compares the parameters itself.
     */
    public static void LayoutCardsSection(HomeSettingsUiState uiState, Function1 onEvent, Composer composer, int changed) {
        LayoutSettingsSectionsKt.LayoutCardsSection(uiState, onEvent, composer, 0);
    }

    public static void LayoutDetailsSection(HomeSettingsUiState uiState, Function1 onEvent, Composer composer, int changed) {
        LayoutSettingsSectionsKt.LayoutDetailsSection(uiState, onEvent, composer, 0);
    }

    public static void LayoutSidebarSection(HomeSettingsUiState uiState, Function1 onEvent, Composer composer, int changed) {
        LayoutSettingsSectionsKt.LayoutSidebarSection(uiState, onEvent, composer, 0);
    }

    public static void LayoutFocusSection(HomeSettingsUiState uiState, Function1 onEvent, Composer composer, int changed) {
        LayoutSettingsSectionsKt.LayoutFocusSection(uiState, onEvent, composer, 0);
    }

    public static void LayoutPosterSection(HomeSettingsUiState uiState, Function1 onEvent, Function0 onStartQr, FocusRequester posterFocus,
            Composer composer, int changed) {
        LayoutSettingsSectionsKt.LayoutPosterSection(uiState, onEvent, onStartQr, posterFocus, composer, 0);
    }

    private ScreenComponents() {
    }
}
