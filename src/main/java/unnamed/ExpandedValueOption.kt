package unnamed

/** The value of the playback settings list that is expanded for editing (its stepper shows). */
enum class ExpandedValueOption { AUDIO_DELAY, SUBTITLE_DELAY }
