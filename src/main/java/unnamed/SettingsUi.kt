/*
 * Builds the subtitle and player settings screen and the picker dialogs it opens, all from one
 * PlaybackSettings value. SettingsPanel only reads the settings. It reports edits through
 * onUpdate, which receives a transform from current settings to new settings, and asks for pickers
 * through onOpenDialog with an OptionType. ShowOptionDialog draws the picker for whatever
 * OptionType the caller holds; on a choice it applies one onUpdate transform and then calls
 * onDismiss. The three color lists feed those pickers, and effectLabel and styleLabel turn stored
 * values into display text for the rows.
 */
package unnamed

import com.sysalin.tv.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Shared by the accent color and shadow color dialogs, so editing it changes both pickers at once.
 */
val palette = listOf(
    oz0.d,
    ng0.f(0xFFD9D9D9),
    oz0.h, oz0.i, oz0.f,
    oz0.j,
    ng0.f(0xFFFF6B6B),
    ng0.f(0xFFFFA500),
    ng0.f(0xFF90EE90),
)
/**
 * Offered only by the character color dialog, which also passes includeTransparent; its first
 * entry is what the character color row compares against to set isTransparent.
 */
val accentPalette = listOf(
    oz0.k,
    oz0.b,
    ng0.f(0x80000000),
    wf5.e, wf5.h,
)

/**
 * Offered only by the outline color dialog.
 */
val overlayPalette = listOf(oz0.b, wf5.e, wf5.i, oz0.d)

/**
 * Every edit is sent as a lambda over the settings onUpdate passes in, and each toggle reads the
 * flag to flip from that argument rather than from the style captured here, so the change is
 * computed against the caller's current state.
 */
@Composable
fun SettingsPanel(
    settings: PlaybackSettings,
    onUpdate: ((PlaybackSettings) -> PlaybackSettings) -> Unit,
    onOpenDialog: (OptionType) -> Unit
) {
    val style = settings.subtitleStyle
    // Most rows take this flag. The two language rows use pickersEnabled instead, the skip action
    // row uses forcesOverlay, and the fill row passes no enabled argument at all.
    val enabled = settings.sourceType != SourceType.EXTERNAL
    // The language pickers can also be unlocked for external sources.
    val pickersEnabled = enabled || settings.pickersUnlocked

    SectionHeader(text = stringResource(R.string.subtitles_section))
    settingsItem(
        headline = stringResource(R.string.subtitle_style),
        supporting = null,
        supportingName = styleLabel(style),
        enabled = pickersEnabled,
        onClick = { onOpenDialog(OptionType.LANGUAGE) }
    )
    // A null secondaryCode shows the auto label, and so does a code missing from
    // OptionList.options; for example, a stored "xx" with no matching option also reads as auto.
    settingsItem(
        headline = stringResource(R.string.subtitle_language),
        supporting = null,
        supportingName = style.secondaryCode?.let { code -> OptionList.options.firstOrNull { it.code == code } }
            ?.let { OptionList.labelOf(it) } ?: stringResource(R.string.subtitle_language_auto),
        enabled = pickersEnabled,
        onClick = { onOpenDialog(OptionType.SECONDARY_LANGUAGE) }
    )
    divider(enabled)
    // Flips against it.subtitleStyle, not style, so repeated presses each invert the latest stored
    // value.
    toggleSetting(
        title = stringResource(R.string.subtitle_show),
        subtitle = stringResource(R.string.subtitle_show_desc),
        checked = style.showSubtitles,
        enabled = enabled,
        onToggle = { onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(showSubtitles = !it.subtitleStyle.showSubtitles)) } }
    )
    toggleSetting(
        title = stringResource(R.string.background),
        subtitle = stringResource(R.string.background_desc),
        checked = style.showBackground,
        enabled = enabled,
        onToggle = { onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(showBackground = !it.subtitleStyle.showBackground)) } }
    )
    toggleSetting(
        title = stringResource(R.string.word_serif),
        subtitle = stringResource(R.string.word_serif_desc),
        checked = style.serif,
        enabled = enabled,
        onToggle = { onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(serif = !it.subtitleStyle.serif)) } }
    )

    SectionHeader(text = stringResource(R.string.scale_position))
    // Moves in steps of 10 from 50 to 200, giving 16 positions; a stored 120 is labeled "120%".
    sliderSetting(
        title = stringResource(R.string.scale),
        value = style.sizePercent,
        valueLabel = "${style.sizePercent}%",
        min = 50, max = 200, step = 10,
        enabled = enabled,
        onValueChange = { value -> onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(sizePercent = value)) } }
    )
    // Allows negative values down to -20 with single steps, so the label can read "-5%".
    sliderSetting(
        title = stringResource(R.string.vertical_position),
        value = style.verticalOffset,
        valueLabel = "${style.verticalOffset}%",
        min = -20, max = 50, step = 1,
        enabled = enabled,
        onValueChange = { value -> onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(verticalOffset = value)) } }
    )

    toggleSetting(
        title = stringResource(R.string.bold_text),
        subtitle = stringResource(R.string.bold_text_desc),
        checked = style.bold,
        enabled = enabled,
        onToggle = { onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(bold = !it.subtitleStyle.bold)) } }
    )
    colorRow(
        title = stringResource(R.string.accent_color),
        color = ng0.d(style.accentColor),
        enabled = enabled,
        onPickColor = { onOpenDialog(OptionType.ACCENT_COLOR) }
    )
    // Compares against ng0.V(oz0.k), the same conversion the character color dialog applies to a
    // pick before storing it, so choosing the first accentPalette entry marks this row
    // transparent.
    colorRow(
        title = stringResource(R.string.color_character),
        color = ng0.d(style.textColor),
        isTransparent = style.textColor == ng0.V(oz0.k),
        enabled = enabled,
        onPickColor = { onOpenDialog(OptionType.CHARACTER_COLOR) }
    )
    toggleSetting(
        title = stringResource(R.string.character_outline),
        subtitle = stringResource(R.string.character_outline_desc),
        checked = style.outlineEnabled,
        enabled = enabled,
        onToggle = { onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(outlineEnabled = !it.subtitleStyle.outlineEnabled)) } }
    )
    // The color row is hidden while the outline is off, but the toggle copies only outlineEnabled,
    // so the stored outlineColor survives and reappears when it is turned back on.
    if (style.outlineEnabled) {
        colorRow(
            title = stringResource(R.string.character_outline_color),
            color = ng0.d(style.outlineColor),
            enabled = enabled,
            onPickColor = { onOpenDialog(OptionType.OUTLINE_COLOR) }
        )
    }
    toggleSetting(
        title = stringResource(R.string.text_shadow),
        subtitle = stringResource(R.string.text_shadow_desc),
        checked = style.shadow,
        enabled = enabled,
        onToggle = { onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(shadow = !it.subtitleStyle.shadow)) } }
    )
    // Color, size and double shadow rows show only while shadow is on; turning shadow off leaves
    // their stored values untouched.
    if (style.shadow) {
        colorRow(
            title = stringResource(R.string.shadow_color),
            color = ng0.d(style.shadowColor),
            enabled = enabled,
            onPickColor = { onOpenDialog(OptionType.SHADOW_COLOR) }
        )
        // 0 to 100 in steps of 5 gives 21 positions.
        sliderSetting(
            title = stringResource(R.string.shadow_size),
            value = style.shadowSize,
            valueLabel = "${style.shadowSize}%",
            min = 0, max = 100, step = 5,
            enabled = enabled,
            onValueChange = { value -> onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(shadowSize = value)) } }
        )
        toggleSetting(
            title = stringResource(R.string.shadow_twin),
            subtitle = stringResource(R.string.shadow_twin_desc),
            checked = style.doubleShadow,
            enabled = enabled,
            onToggle = { onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(doubleShadow = !it.subtitleStyle.doubleShadow)) } }
        )
    }

    SectionHeader(text = stringResource(R.string.player_section))
    toggleSetting(
        title = stringResource(R.string.auto_skip),
        subtitle = stringResource(R.string.auto_skip_desc),
        checked = settings.autoSkip,
        enabled = enabled,
        onToggle = { onUpdate { it.copy(autoSkip = !it.autoSkip) } }
    )
    // Both skip rows exist only while autoSkip is on.
    if (settings.autoSkip) {
        // When this is true the row shows the overlay label and the fast forward text whatever
        // effectMode holds, and it is disabled; the stored effectMode is not changed, so it shows
        // again once forcing stops.
        val behavior = settings.forcesOverlay()
        settingsItem(
            headline = stringResource(R.string.skip_action),
            supporting = if (behavior) stringResource(R.string.skip_action_fastforward) else stringResource(R.string.skip_action_seek),
            supportingName = if (behavior) effectLabel(EffectMode.OVERLAY) else effectLabel(settings.effectMode),
            enabled = !settings.forcesOverlay(),
            onClick = { onOpenDialog(OptionType.EFFECT_MODE) }
        )
        settingsItem(
            headline = stringResource(R.string.skip_fill),
            supporting = stringResource(R.string.skip_fill_desc),
            supportingName = settings.scaleMode.label,
            onClick = { onOpenDialog(OptionType.SCALE_MODE) }
        )
    }
}

/**
 * A null option or any OptionType without a branch renders nothing. Every branch applies its
 * update before calling onDismiss, so the change is sent even though the dialog closes.
 */
@Composable
fun ShowOptionDialog(
    option: OptionType?,
    settings: PlaybackSettings,
    onUpdate: ((PlaybackSettings) -> PlaybackSettings) -> Unit,
    onDismiss: () -> Unit
) {
    val style = settings.subtitleStyle
    when (option) {
        // "none" is checked before followDevice, so off stays selected even when followDevice is
        // still true; otherwise "device" stands for following the device and any other value is a
        // real code.
        OptionType.LANGUAGE -> languagePickerDialog(
            title = stringResource(R.string.subtitle_style),
            selectedCode = if (style.languageCode == "none") null else if (style.followDevice) "device" else style.languageCode,
            includeOff = true,
            extraOptions = listOf("device" to stringResource(R.string.language_device_default)),
            onSelect = { code ->
                onUpdate { current ->
                    val currentStyle = current.subtitleStyle
                    // Both null and "none" store "none" and clear followDevice. Choosing "device"
                    // only sets followDevice and keeps languageCode, so a stored "en" remains
                    // underneath while the label shows the device default. Any other code clears
                    // followDevice.
                    when (code) {
                        null, "none" -> current.copy(subtitleStyle = currentStyle.copy(languageCode = "none", followDevice = false))
                        "device" -> current.copy(subtitleStyle = currentStyle.copy(followDevice = true))
                        else -> current.copy(subtitleStyle = currentStyle.copy(languageCode = code, followDevice = false))
                    }
                }
                onDismiss()
            },
            onDismiss = onDismiss
        )
        // The code is stored as given, including null for off, which the panel shows as the auto
        // label.
        OptionType.SECONDARY_LANGUAGE -> languagePickerDialog(
            title = stringResource(R.string.subtitle_language),
            selectedCode = style.secondaryCode,
            includeOff = true,
            onSelect = { code ->
                onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(secondaryCode = code)) }
                onDismiss()
            },
            onDismiss = onDismiss
        )
        // The stored color passes through ng0.d for the picker, and the pick passes through ng0.V
        // before storing; each color branch below follows the same pattern with its own field and
        // palette.
        OptionType.ACCENT_COLOR -> colorPickerDialog(
            title = stringResource(R.string.accent_color),
            color = ng0.d(style.accentColor),
            colors = palette,
            onPickColor = { color ->
                onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(accentColor = ng0.V(color))) }
                onDismiss()
            },
            onDismiss = onDismiss
        )
        OptionType.CHARACTER_COLOR -> colorPickerDialog(
            title = stringResource(R.string.color_character),
            color = ng0.d(style.textColor),
            colors = accentPalette,
            includeTransparent = true,
            onPickColor = { color ->
                onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(textColor = ng0.V(color))) }
                onDismiss()
            },
            onDismiss = onDismiss
        )
        OptionType.OUTLINE_COLOR -> colorPickerDialog(
            title = stringResource(R.string.character_outline_color),
            color = ng0.d(style.outlineColor),
            colors = overlayPalette,
            onPickColor = { color ->
                onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(outlineColor = ng0.V(color))) }
                onDismiss()
            },
            onDismiss = onDismiss
        )
        OptionType.SHADOW_COLOR -> colorPickerDialog(
            title = stringResource(R.string.shadow_color),
            color = ng0.d(style.shadowColor),
            colors = palette,
            onPickColor = { color ->
                onUpdate { it.copy(subtitleStyle = it.subtitleStyle.copy(shadowColor = ng0.V(color))) }
                onDismiss()
            },
            onDismiss = onDismiss
        )
        // Options come from ScaleMode.entries, so every constant appears in declaration order with
        // its own label and no description.
        OptionType.SCALE_MODE -> singleSelectDialog(
            title = stringResource(R.string.skip_fill),
            options = ScaleMode.entries.map { ChoiceItem(value = it, label = it.label, description = null) },
            selected = settings.scaleMode,
            onSelect = { mode ->
                onUpdate { it.copy(scaleMode = mode) }
                onDismiss()
            },
            onDismiss = onDismiss
        )
        // Only these two choices are offered; they match the constants effectLabel handles.
        OptionType.EFFECT_MODE -> singleSelectDialog(
            title = stringResource(R.string.skip_action),
            options = listOf(
                ChoiceItem(
                    value = EffectMode.OVERLAY,
                    label = stringResource(R.string.skip_action_overlay),
                    description = stringResource(R.string.skip_action_overlay_desc)
                ),
                ChoiceItem(
                    value = EffectMode.VIDEO_EFFECT,
                    label = stringResource(R.string.skip_action_video_effect),
                    description = stringResource(R.string.skip_action_video_effect_desc)
                )
            ),
            selected = settings.effectMode,
            onSelect = { mode ->
                onUpdate { it.copy(effectMode = mode) }
                onDismiss()
            },
            onDismiss = onDismiss
        )
        else -> Unit
    }
}

@Composable
fun effectLabel(mode: EffectMode): String {
    // A when expression over an enum with no else must cover every constant, so EffectMode has
    // exactly these two and adding one would stop this from compiling until it gets a label.
    return when (mode) {
        EffectMode.OVERLAY -> stringResource(R.string.skip_action_overlay)
        EffectMode.VIDEO_EFFECT -> stringResource(R.string.skip_action_video_effect)
    }
}

@Composable
fun styleLabel(style: StyleSettings): String {
    // Branch order mirrors the language dialog: "none" wins over followDevice. A code missing from
    // OptionList.options falls back to the device default label, so a stored "xx" reads the same
    // as following the device.
    return when {
        style.languageCode == "none" -> stringResource(R.string.subtitles_off)
        style.followDevice -> stringResource(R.string.language_device_default)
        else -> OptionList.options.firstOrNull { it.code == style.languageCode }
            ?.let { OptionList.labelOf(it) } ?: stringResource(R.string.language_device_default)
    }
}
