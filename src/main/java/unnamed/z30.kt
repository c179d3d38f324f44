package unnamed

/** Why a subtitle sync attempt found nothing to align: the stream has no subtitle tracks, or none usable as a reference. */
enum class z30 {
    NO_SUBTITLE_TRACKS,
    NO_USABLE_REFERENCE,
}
