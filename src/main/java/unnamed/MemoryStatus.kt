package unnamed

/** Where a memory estimate stands against the device: within the recommended limit, over it, or over the maximum. */
enum class MemoryStatus { SAFE, WARNING, DANGER }
