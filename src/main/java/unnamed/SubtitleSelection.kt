package unnamed

/** A subtitle track choice, kept across a player engine switch by [ExplicitSubtitleSelectionForEngineSwitch]. */
interface SubtitleSelection
