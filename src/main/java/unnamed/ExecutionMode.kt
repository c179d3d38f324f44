package unnamed

/** How a [SingleFlightGuard] runs its block. */
enum class ExecutionMode { Default }
