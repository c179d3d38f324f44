package unnamed

/** A subtitle stream a media server offers for the item it plays. */
data class ServerPlayerSubtitleTrack(val index: Int, val language: String?, val title: String?)
