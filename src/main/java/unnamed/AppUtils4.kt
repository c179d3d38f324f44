package unnamed

open class AppUtils4 {
    companion object {
        /**
         * Reads a media-server item id "srv1:<addonId>:<itemId>" (the item id with ':' written as
         * "%3A" and '%' as "%25"); null for any other id or when a part is empty.
         */
        @JvmStatic
        fun parseLocalMeta(videoId: String): LocalMeta? {
            if (!videoId.startsWith("srv1:")) return null
            val rest = videoId.removePrefix("srv1:")
            val separator = rest.indexOf(':')
            if (separator <= 0 || separator == rest.lastIndex) return null
            val encoded = rest.substring(separator + 1)
            if (encoded.contains(':')) return null
            return LocalMeta(rest.substring(0, separator), encoded.replace("%3A", ":").replace("%25", "%"))
        }
    }
}
