package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Whether the device decodes a stream's codecs: the cached answers, keyed by codecs, width, height and frame rate. */
object CodecSupport {
    val decodeCache: MutableMap<String, Boolean> = ConcurrentHashMap()
}
