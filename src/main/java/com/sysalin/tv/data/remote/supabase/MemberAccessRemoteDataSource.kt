/*
 * Fetches the signed-in member's access from the backend with one remote procedure call, decodes
 * the single row, and hands its tier and entitlements to DiscoverState.buildAccess to get a
 * MemberAccess.
 */
package com.sysalin.tv.data.remote.supabase

import com.sysalin.tv.domain.model.MemberAccess
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.serialization.Serializable
import unnamed.DiscoverState

class MemberAccessRemoteDataSource(
    val postgrest: Postgrest,
) {
    /** The signed-in member's tier and entitlements, as the backend grants them. */
    suspend fun getMemberAccess(): MemberAccess {
        val row = postgrest.rpc("get_member_access").decodeAs<MemberAccessRow>()
        // toSet drops repeated entitlement names before they are passed on.
        return DiscoverState.buildAccess(row.tier, row.entitlements.toSet())
    }

    /**
     * A row without a tier decodes with a null tier, and one without entitlements decodes with an
     * empty list.
     */
    @Serializable
    data class MemberAccessRow(val tier: String? = null, val entitlements: List<String> = emptyList())
}
