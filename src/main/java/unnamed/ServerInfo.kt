package unnamed

/** What a connected media server reported about itself. */
class ServerInfo(val capabilities: Set<ServerCapability>) {
    fun hasCapability(capability: ServerCapability): Boolean = capability in capabilities
}
