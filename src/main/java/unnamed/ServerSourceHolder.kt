package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The titles of every selected library on the connected media servers: [results] holds one first
 * page per library, in server then library order (SwitchedSuspendLambda tasks 18 to 20 fill it).
 */
class ServerSourceHolder(val sources: Sources) {
    val results = MutableStateFlow<Any?>(null)

    /** The media servers as the remote data source knows them. */
    class Sources(val registry: Registry)

    class Registry(private val remote: RemoteDataSource) {
        fun servers(): List<RequestHolder> = remote.state.value.connectedConnections()

        suspend fun page(ref: ServerLibraryRef): PageResponse =
            remote.withServer(ref.connection.addonId) { client -> client.libraryPage(ref.library, emptyList()) }
    }

    companion object {
        suspend fun fetchLibrary(holder: ServerSourceHolder, ref: ServerLibraryRef): PageResponse =
            holder.sources.registry.page(ref)
    }
}
