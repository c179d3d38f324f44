package unnamed

class AnimateRangeLambda(private val kind: Int, private val owner: PlayerSettingsDataStore, private val target: Float) {

    // Stores the target, scaled into the range of this kind, under the kind's key
    suspend fun collect(collector: Emitter) {
        // Kind 0 writes levelKey scaled into 0..3.5; any other kind writes fadeKey scaled into
        // 97..100.
        when (kind) {
            0 -> collector.emit(owner.levelKey, PlayerSettingsDataStore.scaleValue(owner, target, 0.0f, 3.5f))
            else -> collector.emit(owner.fadeKey, PlayerSettingsDataStore.scaleValue(owner, target, 97.0f, 100.0f))
        }
    }

}
