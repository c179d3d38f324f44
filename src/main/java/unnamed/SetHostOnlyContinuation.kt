/*
 * Sends the party's id, this device's id and the host-only flag to the watch_party_set_host_only
 * RPC, and returns the RPC's result unchanged as Any?.
 */
package unnamed

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

public suspend fun WatchPartyManager.setHostOnly(party: Party, hostOnly: Boolean): Any? {
    val partyId = party.id
    val deviceId = clientIdentity.deviceId()
    // Parameter keys carry a p_ prefix; the call suspends until the RPC completes.
    val result = api.callRpc(
        "watch_party_set_host_only",
        buildJsonObject { put("p_party_id", partyId)
            put("p_device_id", deviceId)
            put("p_host_only", hostOnly) })
    return result
}
