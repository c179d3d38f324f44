package unnamed

/** The audio dialog's step and toggle controls, as the dialog remembers which one was used last. */
enum class xy {
    DELAY_DECREASE,
    DELAY_INCREASE,
    AMP_DECREASE,
    AMP_INCREASE,
    CENTER_DECREASE,
    CENTER_INCREASE,
    NIGHT_MODE,
    PERSIST,
}
