/*
 * Writes one boolean into a preference editor, using the integer kind to pick which toggle key of
 * the settings store gets it.
 */
package unnamed

class SettingUpdateLambda(
    private val settings: MdbListSettingsDataStore,
    private val enabled: Boolean,
    private val kind: Int,
) : suspend (PreferenceEditor) -> Unit {
    override suspend fun invoke(value: PreferenceEditor) {
        // Kinds 0 to 8 map to keys out of sequence; for example, 1 writes the seventh key. Any
        // other kind, negatives included, writes the second key.
        when (kind) {
            0 -> value.put(settings.firstToggleKey, enabled)
            1 -> value.put(settings.seventhToggleKey, enabled)
            2 -> value.put(settings.thirdToggleKey, enabled)
            3 -> value.put(settings.fifthToggleKey, enabled)
            4 -> value.put(settings.ninthToggleKey, enabled)
            5 -> value.put(settings.eighthToggleKey, enabled)
            6 -> value.put(settings.tenthToggleKey, enabled)
            7 -> value.put(settings.fourthToggleKey, enabled)
            8 -> value.put(settings.sixthToggleKey, enabled)
            else -> value.put(settings.secondToggleKey, enabled)
        }
    }
}
