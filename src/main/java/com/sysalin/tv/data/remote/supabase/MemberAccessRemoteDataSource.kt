package com.sysalin.tv.data.remote.supabase

import io.github.jan.supabase.postgrest.Postgrest

class MemberAccessRemoteDataSource(
    val postgrest: Postgrest,
)
