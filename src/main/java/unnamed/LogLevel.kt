package unnamed

/** How much the app logs: errors, warnings too, or info too. Stored by value. */
enum class LogLevel(val value: String) { ERROR("error"), WARN("warn"), INFO("info") }
