package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class SyncRepository(
    val storage: SyncStorage,
    val auth: AuthRepository,
    val api: MdbListApi,
    val activeProfileId: Flow<*>,
    val scope: CoroutineScope,
)
