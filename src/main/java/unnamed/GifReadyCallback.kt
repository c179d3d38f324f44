package unnamed

/** The focus GIF's loaded callback under another name. */
typealias GifReadyCallback = GifShownCallback
