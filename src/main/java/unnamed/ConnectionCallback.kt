package unnamed

/** What a sync provider tells its server about this device: its name and the sync client id. */
class ConnectionCallback(val deviceName: String, val clientId: () -> String)
