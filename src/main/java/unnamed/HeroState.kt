package unnamed

/** The home screen's hero area. */
class HeroState
