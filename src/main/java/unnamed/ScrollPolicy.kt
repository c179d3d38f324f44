package unnamed

/** The two scroll policies that [ScrollPolicies] exposes. */
enum class ScrollPolicy { PRIMARY, SECONDARY }
