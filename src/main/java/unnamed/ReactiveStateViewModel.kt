package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ReactiveStateViewModel(
    val repository: RemoteDataSource
) : BaseViewModel() {

    /**
     * Exposes the repository's state as is, without copying it into this model.
     */
    val repositoryState: StateFlow<Any?> = repository.state

    private val _state = MutableStateFlow(ScreenState())
    val state: StateFlow<ScreenState> = _state.asStateFlow()

    private val mutableSelection = MutableStateFlow<Any?>(null)
    val selection: StateFlow<Any?> = mutableSelection.asStateFlow()

    /** The connection being connected now, or null: a connect starts only while none is pending. */
    val pendingConnectionId = MutableStateFlow<String?>(null)

    /**
     * Connects the saved connection [connectionId] to the server at its address. A failure is
     * recorded as the connection's status, which the servers page shows; the pending id is
     * cleared either way. onError is the caller's toast for a tracking service's failure
     * (an ErrorInfo): a media server's failure has no ErrorInfo, so it is not called here.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun connect(connectionId: String, onError: (ErrorInfo) -> Any?) {
        try {
            val connection = repository.state.value.connections.firstOrNull { it.connectionId == connectionId } ?: return
            repository.setStatus(null, connectionId)
            repository.connect(connection, connection.address, "")
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            repository.setStatus(e, connectionId)
        } finally {
            pendingConnectionId.value = null
        }
    }

    /**
     * Saves a server at [address] under [name] (the address when no name is given), not connected
     * yet: a connect (ActionLambda2 kind 22) follows. Its id joins the server's video ids
     * ("srv1:<id>:<item>"), so it holds no ':'.
     */
    fun addServer(name: String, address: String): RequestHolder {
        val id = "server-" + java.util.UUID.randomUUID().toString().substring(0, 8)
        val connection = RequestHolder(id, name.trim().ifBlank { address.trim() }, address = address.trim())
        repository.addConnection(connection)
        return connection
    }

    init {
        // Every new instance starts a repository load during construction.
        repository.load()
    }
}
