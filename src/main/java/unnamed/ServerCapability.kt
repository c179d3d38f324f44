package unnamed

/** What a connected media server can do beyond browsing. */
enum class ServerCapability { EXTERNAL_ID_LOOKUP }
