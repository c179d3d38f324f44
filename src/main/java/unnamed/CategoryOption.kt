package unnamed

/** One category tab of the library: its key (the media type, or "__all__") and its label with the count. */
data class CategoryOption(val type: String, val label: String)
