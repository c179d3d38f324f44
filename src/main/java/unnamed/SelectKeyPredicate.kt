package unnamed

// DPAD center, Enter and numpad Enter.
fun Int.isSelectKey(): Boolean {
    return this == 66 || this == 23 || this == 160
}
