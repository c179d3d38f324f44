package com.sysalin.tv.data.remote.supabase

import unnamed.LibraryRemoteGateway
import io.github.jan.supabase.postgrest.Postgrest
import unnamed.AuthManager
import unnamed.SyncClientIdentity

class SupabaseLibrarySyncRemoteDataSource(
    val authManager: AuthManager,
    val postgrest: Postgrest,
    val syncClientIdentity: SyncClientIdentity,
) : LibraryRemoteGateway
