package unnamed

/** Whether the player screen has released its player. */
interface PlayerScreenState {
    val isReleased: Boolean
}
