package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class RemoteDataSource(
    val persistence: RemotePersistence,
    val providers: List<RemoteSyncProvider>,
    val scope: CoroutineScope,
) : ProfileBoundStore {
    /** The profile whose remote sync this source serves. */
    @Volatile
    var profileId: Int = 1
        private set

    /** The active profile is set at the app's start and at each switch: the saved servers connect again then. */
    override fun onProfileChanged(profileId: Int) {
        this.profileId = profileId
        scope.launch { reconnect() }
    }

    /**
     * Connects each saved connection that is switched on and not connected, at its address; a
     * failure is recorded as that connection's status, as a connect from the servers page does.
     */
    suspend fun reconnect() {
        for (connection in state.value.connections.filter { it.enabled && !it.connected && it.address.isNotBlank() }) {
            try {
                setStatus(null, connection.connectionId)
                connect(connection, connection.address, "")
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                setStatus(e, connection.connectionId)
            }
        }
    }

    /** What the playback reports of the servers' items share (their worker scope, clock and lock). */
    val playback = PlaybackSessionState()

    /** A connected server, as the provider its playback reports go to. */
    private class ServerReports(private val connectionId: String, override val client: okhttp3.OkHttpClient) : MediaServerApi {
        override fun getId(): String = connectionId
    }

    /**
     * Starts reporting the playback of the server item [videoId] ("srv1:<connection>:<item>") of
     * [kind] to its server, which plays the item directly; null when the id is no connected
     * server's item.
     */
    fun startPlayback(videoId: String, kind: String): ServerPlaybackSession? {
        val meta = AppUtils4.parseLocalMeta(videoId) ?: return null
        val client = servers[meta.id]?.first ?: return null
        val item = PlayerMetadata.Item(meta.itemId)
        return ServerPlaybackSession(playback, ServerReports(meta.id, client.http), client.session(),
            PlayerMetadata(PlayerMetadata.Request(item, "DirectPlay"), PlayerMetadata.Media(item), meta.itemId, null, kind))
    }

    private val servers = ConcurrentHashMap<String, Pair<MediaServerClient, ServerInfo>>()
    /** The saved connections, none connected yet. */
    private val mutableState = MutableStateFlow(ServersUiState(connections = persistence.load()))

    /** The media-server connections; the revision grows with each change. */
    val state: StateFlow<ServersUiState> = mutableState

    /** Guards [serverMap] while it is read and replaced. */
    val lock = Any()

    /** The connected servers by connection id, as of now. */
    val serverMap: Map<String, Pair<MediaServerClient, ServerInfo>> get() = HashMap(servers)

    val uiState: StateFlow<ServersUiState> get() = state

    /** The session of a connected server: its key in [serverMap] and its client. */
    class ServerSession(val registryKey: String, val client: MediaServerClient)

    fun findServer(connectionId: String): ServerSession? = servers[connectionId]?.let { ServerSession(connectionId, it.first) }

    /** The address at which the server's session is released, or null when it has none. */
    fun takeSession(connectionId: String): String? = servers[connectionId]?.first?.baseUrl

    /** Replaces the connected servers and the connections shown; bumpRevision marks the change. */
    fun updateServers(sessions: Map<String, Pair<MediaServerClient, ServerInfo>>, connections: List<RequestHolder>, bumpRevision: Boolean) {
        synchronized(lock) {
            servers.keys.retainAll(sessions.keys)
            servers.putAll(sessions)
        }
        mutableState.update { s -> s.copy(connections = connections, revision = if (bumpRevision) s.revision + 1 else s.revision) }
        persistence.save(connections)
    }

    /** Saves [connection] (in place of one with its id) among the connections shown. */
    fun addConnection(connection: RequestHolder) {
        mutableState.update { s -> s.copy(connections = s.connections.filter { it.addonId != connection.addonId } + connection, revision = s.revision + 1) }
        persistence.save(state.value.connections)
    }

    /** Forgets the saved connection [connectionId], connected or not. */
    fun removeConnection(connectionId: String) {
        servers.remove(connectionId)
        mutableState.update { s -> s.copy(connections = s.connections.filter { it.connectionId != connectionId }, failures = s.failures - connectionId, revision = s.revision + 1) }
        persistence.save(state.value.connections)
    }

    /** Records a connection's failure, or clears it with null. */
    fun setStatus(status: Any?, connectionId: String) {
        mutableState.update { s -> s.copy(failures = if (status == null) s.failures - connectionId else s.failures + (connectionId to status)) }
    }

    /** Ends the session on the server at url. */
    suspend fun release(session: ServerSession, url: String) {
        session.client.release(url)
    }

    /** Connects [connection] to the server at [baseUrl] through [provider] and records it as connected. */
    suspend fun connect(connection: RequestHolder, baseUrl: String, token: String, provider: RemoteSyncProvider = providers.first()) {
        val client = MediaServerClient(provider.client, baseUrl, token, provider.callback)
        servers[connection.addonId] = client to client.info()
        // The server's libraries, each keeping the selection made before; a server that lists none keeps the known ones.
        val libraries = client.libraries()?.map { library ->
            connection.serverLibraries.firstOrNull { it.id == library.id }?.let { library.withSelected(it.selected) } ?: library
        } ?: connection.serverLibraries
        val connected = connection.copy(connected = true, serverLibraries = libraries)
        mutableState.update { s -> s.copy(connections = s.connections.filter { it.addonId != connection.addonId } + connected, revision = s.revision + 1) }
        persistence.save(state.value.connections)
    }

    /** Runs [block] with the client of the connected server [addonId]. */
    suspend fun <T> withServer(addonId: String, block: suspend (MediaServerClient) -> T): T {
        val client = servers[addonId]?.first ?: throw IllegalStateException("Media server $addonId is not connected")
        return block(client)
    }

    /**
     * Reads the servers again: connections whose client is gone are shown as not connected, and
     * the revision moves on so that screens read the state anew.
     */
    fun load() {
        mutableState.update { s ->
            s.copy(connections = s.connections.map { it.copy(connected = servers.containsKey(it.addonId)) }, revision = s.revision + 1)
        }
    }

    fun serverInfo(connection: RequestHolder): ServerInfo? = servers[connection.addonId]?.second

    /** The connected server whose addon id is [addonId], or null. */
    fun findRequest(addonId: String): RequestHolder? = allRequests().firstOrNull { it.addonId == addonId }

    /** The connected servers, in the order they were connected. */
    fun allRequests(): List<RequestHolder> = state.value.connectedConnections()

    /** The name that the streams of [connection] carry as their source. */
    fun sourceNameOf(connection: RequestHolder): String = connection.name

    /** The playable streams that the server [addonId] offers for the item of [lookup]. */
    suspend fun fetchStreams(addonId: String, lookup: LocalMetaLookup): List<ServerStream> =
        withServer(addonId) { it.streams(lookup.meta.itemId) }
}
