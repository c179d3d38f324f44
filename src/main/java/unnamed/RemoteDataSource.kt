package unnamed

import kotlinx.coroutines.CoroutineScope

class RemoteDataSource(
    val persistence: RemotePersistence,
    val providers: List<RemoteSyncProvider>,
    val scope: CoroutineScope,
) : ProfileBoundStore
