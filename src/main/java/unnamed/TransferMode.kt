package unnamed

/** How collections are exported and imported: as a file in Downloads. */
enum class TransferMode { FILE }
