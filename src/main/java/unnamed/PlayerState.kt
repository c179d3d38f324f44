package unnamed

/** What the display reports about mode and range matching for the playback settings. */
data class PlayerState(val isSupported: Boolean = false, val isRestricted: Boolean = false) {
    companion object {
        @JvmField
        val DEFAULT = PlayerState()
    }
}
