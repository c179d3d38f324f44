/*
 * Immutable snapshot of server connections, failures by key and a revision counter.
 * connectedConnections keeps only the connected entries.
 */
package unnamed

data class ServersUiState(
    val connections: List<ServerConnection> = emptyList(),
    val failures: Map<String, Any?> = emptyMap(),
    val revision: Int = 0
) {
    fun connectedConnections(): List<ServerConnection> = connections.filter { it.connected }
}
