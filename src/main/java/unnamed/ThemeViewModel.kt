/*
 * Mirrors the stored theme preferences and the member's entitlements into one UI state, and turns
 * UI events into writes to the theme store. Each preference has its own collector in init, so a
 * store emission updates only its own field. Events do not touch the UI state directly; they write
 * to the store, and the change returns through the matching collector. Theme availability follows
 * the entitlements, and the app icon state comes from AppIconManager.
 */
package unnamed

import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CosmeticEntitlements
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.SettingsUiStyle
import com.sysalin.tv.domain.model.availableAppThemes

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ThemeViewModel(
    val themeDataStore: LegacyThemeRepository,
    val memberAccessRepository: MemberAccessCoordinator,
    val appIconManager: AppIconManager
) : BaseViewModel() {

    /**
     * Set when a new UI style is requested and cleared when the store next emits a style, so it is
     * true only between those two points.
     */
    var styleChangePending: Boolean = false

    /**
     * These defaults show until each store flow emits: WHITE theme, INTER font, CLASSIC style, and
     * the themes open without entitlements.
     */
    val mutableUiState: MutableStateFlow<ThemeUiState> =
        MutableStateFlow(
            ThemeUiState(
                false,
                AppTheme.WHITE,
                CustomThemeColors.solid(CustomThemeColors.default.second),
                false,
                availableAppThemes(CosmeticEntitlements.none),
                AppFont.INTER,
                AppFont.entries.toList(),
                false,
                false,
                SettingsUiStyle.CLASSIC,
                SettingsUiStyle.entries.toList()
            )
        )

    val uiState: StateFlow<ThemeUiState> = mutableUiState.asStateFlow()

    val appIconFlow = appIconManager.state

    init {
        viewModelScope.launch {
            themeDataStore.selectedTheme.collect { theme ->
                mutableUiState.update { it.copy(theme = theme) }
            }
        }
        viewModelScope.launch {
            themeDataStore.customThemeColors.collect { colors ->
                mutableUiState.update { state -> state.copy(customColors = colors) }
            }
        }
        viewModelScope.launch {
            themeDataStore.selectedFont.collect { font ->
                mutableUiState.update { it.copy(font = font) }
            }
        }
        viewModelScope.launch {
            // The pending flag is cleared on any style emission, including the first one after
            // start.
            themeDataStore.selectedUiStyle.collect { style ->
                styleChangePending = false
                mutableUiState.update { it.copy(uiStyle = style) }
            }
        }
        viewModelScope.launch {
            themeDataStore.appFocusFrontendEnabled.collect { enabled ->
                mutableUiState.update { it.copy(appFocusFrontendEnabled = enabled) }
            }
        }
        viewModelScope.launch {
            themeDataStore.secondOptionEnabled.collect { enabled ->
                mutableUiState.update { it.copy(secondOptionEnabled = enabled) }
            }
        }
        // When entitlements change, a current theme that is no longer available falls back to
        // WHITE, in the UI state only; the stored selection is not rewritten.
        viewModelScope.launch {
            memberAccessRepository.accessState.collect { snapshot ->
                mutableUiState.update { state ->
                    val availableThemes = availableAppThemes(snapshot.entitlements)
                    state.copy(
                        availableThemes = availableThemes,
                        theme = availableThemes.firstOrNull { it == state.theme } ?: AppTheme.WHITE
                    )
                }
            }
        }
    }

    /**
     * Most setters compare with the UI state and skip writing an unchanged value; custom colors
     * are always written.
     */
    fun onEvent(event: UiEvent) {
        when (event) {
            is SetThemeEvent -> {
                val theme = event.theme
                if (mutableUiState.value.theme != theme) {
                    viewModelScope.launch { themeDataStore.setSelectedTheme(theme) }
                }
            }
            is SetCustomColorsEvent -> {
                val colors = event.colors
                viewModelScope.launch { themeDataStore.setCustomThemeColors(colors) }
            }
            is SetFontEvent -> {
                val font = event.font
                if (mutableUiState.value.font != font) {
                    viewModelScope.launch { themeDataStore.setSelectedFont(font) }
                }
            }
            is SetBooleanEvent -> {
                val enabled = event.enabled
                if (mutableUiState.value.appFocusFrontendEnabled != enabled) {
                    viewModelScope.launch { themeDataStore.setAppFocusFrontendEnabled(enabled) }
                }
            }
            is SetUiStyleEvent -> {
                val style = event.style
                if (mutableUiState.value.uiStyle != style) {
                    // Set before the write is launched, so the flag is already up while the store
                    // save runs.
                    styleChangePending = true
                    viewModelScope.launch { themeDataStore.setSelectedUiStyle(style) }
                }
            }
            ResetAppIconEvent -> {
                // Only clears the pending flag on the icon manager's own state, and writes nothing
                // when the flag is already false.
                val state = appIconManager.mutableState
                val current = state.value
                if (current.pending) {
                    state.value = current.copy(pending = false)
                }
            }
            is SetSecondBooleanEvent -> {
                val enabled = event.enabled
                if (mutableUiState.value.secondOptionEnabled != enabled) {
                    viewModelScope.launch { themeDataStore.setSecondOptionEnabled(enabled) }
                }
            }
        }
    }
}
