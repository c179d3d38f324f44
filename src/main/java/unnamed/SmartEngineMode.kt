package unnamed

/** How the player engine is tuned when it is picked per stream (declaration order is shown in settings). */
enum class SmartEngineMode { BALANCED, COMPATIBILITY, PERFORMANCE, QUALITY, LOW_LATENCY }
