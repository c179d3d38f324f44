package unnamed

/** How strongly a settings note speaks: plain information, a warning, or a danger. */
enum class AppStyleWarning { Info, Warning, Danger }
