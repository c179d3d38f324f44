package com.sysalin.tv.data.remote.supabase

import android.content.Context
import com.sysalin.tv.domain.model.ServerConfiguration
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.storage.Storage
import unnamed.ImageFileStore

/** Profile avatars stored with the account on the backend. */
class AvatarRepository(
    val postgrest: Postgrest,
    val storage: Storage,
    val serverConfiguration: ServerConfiguration,
    val imageFileStore: ImageFileStore,
    val context: Context,
)
