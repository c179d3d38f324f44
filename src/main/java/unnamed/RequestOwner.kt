package unnamed

import com.sysalin.tv.domain.model.Addon

/** The media servers' requests: each connected server stands as an addon of the catalogs. */
class RequestOwner(val remote: RemoteDataSource) {
    /** The addon that stands for [connection]; null while the server is not connected. */
    fun toAddon(connection: RequestHolder): Addon? {
        if (remote.serverInfo(connection) == null) return null
        return Addon(id = connection.addonId, name = connection.name, baseUrl = "server://${connection.addonId}")
    }
}
