package unnamed

/** Dynamic range compression for quiet listening; [value] is the stored form. */
enum class NightMode(val value: String) {
    OFF("off"),
    AUTO("auto"),
    LIGHT("light"),
    STRONG("strong"),
}
