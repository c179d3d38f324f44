package unnamed

/** This pattern when [screen] (or its name) is one of [enabledScreens], else an empty text. */
fun String.selectIfEnabled(screen: Any, enabledScreens: Set<Any>): String {
    val name: Any? = (screen as? Enum<*>)?.name
    return if (enabledScreens.contains(screen) || (name != null && enabledScreens.contains(name))) this else ""
}
