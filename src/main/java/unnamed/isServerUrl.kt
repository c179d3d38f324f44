package unnamed

/** Addons answer over HTTP; any other base URL names a catalog that the app serves itself. */
fun String.isServerUrl(): Boolean =
    !trim().startsWith("http://", ignoreCase = true) && !trim().startsWith("https://", ignoreCase = true)
