package unnamed

/**
 * The owner that the poster list picker's confirm and cancel references name; their bodies run in
 * ReceiverActionFunction kinds 7 and 8.
 */
object PosterListPickerActions
