package unnamed

/** A source of a playback rate (e.g. [Nudge]). */
interface RateSource
