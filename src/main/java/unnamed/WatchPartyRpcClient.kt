/*
 * Calls watch-party RPC functions through Postgrest and turns their JSON bodies into Kotlin
 * values. Each method builds a JsonObject of p_-prefixed parameters and calls postgrest.rpc. The
 * raw body is then either parsed as a trimmed scalar or decoded with the shared json
 * configuration. Create and join go through callWithProfileFallback, which first sends a profile
 * index and sends again without it if the server reports PGRST202. The other room calls go
 * straight to callRpc.
 */
package unnamed

import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.exception.PostgrestRestException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put

class WatchPartyRpcClient(
    val postgrest: Postgrest,
) {
    companion object {
        /**
         * ignoreUnknownKeys lets responses carry extra fields without failing the decode. With
         * explicitNulls false, null properties are left out when encoding, and absent nullable
         * fields decode as null.
         */
        val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }

        /**
         * Shared by createParty and joinParty. Note that p_device_id is filled from memberId.
         */
        @JvmStatic
        fun JsonObjectBuilder.putProfileParams(
            info: ParticipantInfo,
        ) {
            put("p_device_id", info.memberId)
            put("p_display_name", info.displayName)
            put("p_avatar_url", info.avatarUrl)
            put("p_avatar_color", info.avatarColorHex)
        }
    }

    /**
     * The body is trimmed before parsing, and anything that is not a whole number throws
     * NumberFormatException.
     */
    suspend fun fetchWatchPartyClock(): Long = postgrest
        .rpc("watch_party_clock")
        .data
        .trim()
        .toLong()

    /**
     * toBooleanStrict accepts only exactly "true" or "false", so a body such as "TRUE" throws
     * IllegalArgumentException.
     */
    suspend fun fetchWatchPartyEnabled(): Boolean = postgrest
        .rpc("watch_party_enabled")
        .data
        .trim()
        .toBooleanStrict()

    suspend fun fetchWatchPartyPreview(code: String): WatchPartyPreview {
        val raw = postgrest.rpc(
            "watch_party_preview",
            buildJsonObject {
                put("p_code", code)
            },
        ).data
        return json.decodeFromString(raw)
    }

    /**
     * Calls [rpcName] with `p_profile_index` added when [profileIndex] is set, and retries
     * without it when the server has no function with that signature (PGRST202).
     */
    suspend fun callWithProfileFallback(
        rpcName: String,
        profileIndex: Int?,
        params: JsonObject,
    ): RoomResponse {
        return if (profileIndex == null) {
            callRpc(rpcName, params)
        } else {
            try {
                // Adding the pair overwrites any p_profile_index already in params. For example,
                // profileIndex 2 sends "p_profile_index": 2 next to the other keys.
                val indexedParams = JsonObject(params + ("p_profile_index" to JsonPrimitive(profileIndex)))
                callRpc(rpcName, indexedParams)
            } catch (error: PostgrestRestException) {
                // Any other error code is rethrown. There is a single retry without the index, and
                // a failure there propagates.
                if (error.code != "PGRST202") throw error
                callRpc(rpcName, params)
            }
        }
    }

    suspend fun callRpc(
        rpcName: String,
        params: JsonObject,
    ): RoomResponse {
        val raw = postgrest.rpc(rpcName, params).data
        return json.decodeFromString(raw)
    }

    suspend fun updateWatchParty(
        partyId: String,
        deviceId: String,
        media: MediaInfo?,
        playback: PlaybackSnapshot?,
    ): RoomResponse {
        val raw = postgrest.rpc(
            "watch_party_update",
            buildJsonObject {
                put("p_party_id", partyId)
                put("p_device_id", deviceId)
                // A null media or playback leaves its key out of the request entirely, rather than
                // sending a JSON null.
                media?.let { put("p_media", json.encodeToJsonElement(it)) }
                playback?.let { put("p_playback", json.encodeToJsonElement(it)) }
            },
        ).data
        return WatchPartyRpcClient.json.decodeFromString(raw)
    }

    /**
     * When profileId is null, this becomes a plain callRpc with only the profile parameters.
     */
    suspend fun createParty(info: ParticipantInfo): RoomResponse =
        callWithProfileFallback("watch_party_create", info.profileId, buildJsonObject { putProfileParams(info) })

    suspend fun joinParty(code: String, info: ParticipantInfo): RoomResponse =
        callWithProfileFallback(
            "watch_party_join",
            info.profileId,
            buildJsonObject {
                put("p_code", code)
                putProfileParams(info)
            },
        )

    suspend fun fetchRoom(partyId: String): RoomResponse =
        callRpc("watch_party_room", buildJsonObject { put("p_party_id", partyId) })

    suspend fun leaveParty(partyId: String): RoomResponse =
        callRpc("watch_party_leave", buildJsonObject { put("p_party_id", partyId) })

    suspend fun removeMember(partyId: String, memberId: String): RoomResponse =
        callRpc(
            "watch_party_remove_member",
            buildJsonObject {
                put("p_party_id", partyId)
                put("p_member_id", memberId)
            },
        )
}
