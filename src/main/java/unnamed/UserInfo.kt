package unnamed

import kotlinx.serialization.Serializable

/** A media server's user ("Id", "Name"), read by [UserInfoSerializer]. */
@Serializable(with = UserInfoSerializer::class)
data class UserInfo(val id: String, val name: String? = null) {
    /** The decoding constructor: [seen] has bit 1 for Id and bit 2 for Name. */
    constructor(seen: Int, id: String?, name: String?) : this(id!!, if (seen and 2 != 0) name else null)
}
