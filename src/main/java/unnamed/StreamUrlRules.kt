package unnamed

/** Which shared stream URLs a member will open. */
object StreamUrlRules {
    /** Only web URLs are shared. */
    val allowed = Regex("^https?://", RegexOption.IGNORE_CASE)
}
