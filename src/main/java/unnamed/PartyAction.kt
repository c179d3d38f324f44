package unnamed

/** How another member changed the shared playback. */
enum class PartyAction {
    Paused,
    Resumed,
    Speed,
    Seeked,
}
