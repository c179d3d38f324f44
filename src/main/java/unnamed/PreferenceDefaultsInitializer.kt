/*
 * Applies a fixed set of player preference entries to the editor passed to invoke. caseId 0 runs
 * seedDefaults over buffer and frame-rate keys, and any other caseId runs clearLegacy over decoder
 * keys.
 */
package unnamed

class PreferenceDefaultsInitializer(
    val caseId: Int,
    val keys: PlayerSettingsDataStore,
) : suspend (fh4) -> Unit {

    override suspend fun invoke(editor: fh4) {
        when (caseId) {
            0 -> seedDefaults(editor)
            else -> clearLegacy(editor)
        }
    }

    fun seedDefaults(editor: fh4) {
        with(editor) {
            e(keys.minBufferMs, 15_000)
            e(keys.maxBufferMs, 45_000)
            e(keys.bufferForPlaybackMs, 5_000)
            e(keys.bufferForPlaybackAfterRebufferMs, 3_000)
            // The literal 1_50 is simply 150.
            e(keys.targetBufferSizeMb, 1_50)
            e(keys.backBufferDurationMs, 15_000)
            e(keys.retainBackBufferFromKeyframe, false)
            e(keys.frameRateMatchingEnabled, false)
            e(keys.frameRateMatchingMode, PlayerSettings.DEFAULT.name)
            e(keys.frameRateSwitchDelayMs, 500)
        }
    }


    fun clearLegacy(editor: fh4) {
        with(editor) {
            e(keys.decoderOverrideEnabled, false)
            // These two decoder keys go through d with no value rather than e.
            d(keys.preferredVideoDecoder)

            e(keys.decoderInputBufferSize, 16_384)
            d(keys.preferredAudioDecoder)
            e(keys.decoderFallbackDisabled, false)
        }
    }
}
