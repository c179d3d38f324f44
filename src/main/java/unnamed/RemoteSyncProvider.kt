package unnamed

interface RemoteSyncProvider
