package unnamed

/** The view whose touch handling the interop touch forwarder calls. */
typealias MediaSessionHandler = android.view.View
