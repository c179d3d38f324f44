package unnamed

/** The key of a cloud file within its item: its id, else its name. */
fun CloudLibraryFile.fileKey(): String = id ?: name
