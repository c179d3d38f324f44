package unnamed

/** The action that a confirm key (D-pad centre, Enter) sets off in `ConfirmKeyHandler`. */
interface ConfirmHandler {
    fun confirm()
}
