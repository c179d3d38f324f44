package unnamed

/** Which control of the subtitle delay panel holds focus: the slider or its reset button. */
enum class DelayFocusTarget { SLIDER, RESET }
