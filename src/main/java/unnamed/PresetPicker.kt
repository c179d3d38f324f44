/*
 * Keeps seven fixed presets and returns a random one other than the current preset.
 */
package unnamed

object PresetPicker {

    val presets = listOf(
        Preset(1.00f, 1.06f, 0f, 0f, 0f, 60),
        Preset(1.07f, 1.01f, 0f, 0f, 0f, 60),
        Preset(1.06f, 1.06f, -0.025f, 0.025f, 0f, 48),
        Preset(1.06f, 1.06f, 0.025f, -0.025f, 0f, 48),
        Preset(1.06f, 1.06f, 0f, 0f, -0.02f, 12),
        Preset(1.02f, 1.08f, 0f, -0.025f, -0.02f, 20),
        Preset(1.02f, 1.08f, 0f, 0.025f, 0.02f, 20)
    )

    fun pickOtherPreset(currentPreset: Preset): Preset {
        // Filters with !=, so a preset from this list is replaced by one of the other six.
        return presets.filter { it != currentPreset }.random()
    }
}
