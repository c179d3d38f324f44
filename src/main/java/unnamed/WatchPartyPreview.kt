package unnamed

import kotlinx.serialization.Serializable

@Serializable
class WatchPartyPreview
