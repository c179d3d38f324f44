package unnamed

/** An audio stream a media server offers for the item it plays. */
data class ServerPlayerAudioTrack(val index: Int, val language: String?, val title: String?)
