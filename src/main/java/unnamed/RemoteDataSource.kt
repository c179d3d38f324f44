package unnamed

import kotlinx.coroutines.CoroutineScope

class RemoteDataSource(
    val persistence: RemotePersistence,
    val providers: List<RemoteSyncProvider>,
    val scope: CoroutineScope,
) : ProfileBoundStore {
    /** The profile whose remote sync this source serves. */
    @Volatile
    var profileId: Int = 1
        private set

    fun onProfileChanged(profileId: Int) {
        this.profileId = profileId
    }
}
