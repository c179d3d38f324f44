package unnamed

/** Mutable property reference to [imageRow.minute]. */
val MinutePropertyReference = imageRow::minute
