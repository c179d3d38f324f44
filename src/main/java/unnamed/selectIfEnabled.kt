package unnamed

/** This pattern when [screen] is one of [enabledScreens], else an empty text. */
fun String.selectIfEnabled(screen: Any, enabledScreens: Set<Any>): String =
    if (enabledScreens.contains(screen)) this else ""
