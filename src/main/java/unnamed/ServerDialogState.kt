package unnamed

/** The server dialog on screen: the provider it belongs to, and the server's address and label. */
data class ServerDialogState(val provider: ApiEndpoints, val address: String, val label: String)
