package unnamed

/**
 * Stores [enabled] under one of two boolean keys of [owner]; [caseIndex] 0 picks the first key,
 * any other value the second.
 */
class BooleanSettingWriter(
    val owner: LayoutPreferenceDataStore,
    val enabled: Boolean,
    val caseIndex: Int,
) : suspend (f45) -> Unit {

    /**
     * Any caseIndex other than 0, negatives included, writes to alternateToggleKey.
     */
    override suspend fun invoke(block: f45) {
        when (this.caseIndex) {
            0 -> block.e(owner.toggleKey, enabled)
            else -> block.e(owner.alternateToggleKey, enabled)
        }
    }
}
