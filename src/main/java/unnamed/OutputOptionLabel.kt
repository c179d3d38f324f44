package unnamed

/** The label of the audio output channel layout (an OutputFormat ordinal); an unknown value shows as is. */
fun getOutputOptionLabel(option: Int): String = OutputFormat.entries.getOrNull(option)?.label ?: option.toString()
