/*
 * Holds the backend's Postgrest client and declares no calls of its own.
 */
package com.sysalin.tv.data.remote.supabase

import io.github.jan.supabase.postgrest.Postgrest

class MembershipOverviewRemoteDataSource(
    val postgrest: Postgrest,
)
