package com.sysalin.tv.data.remote.supabase

import android.content.Context
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.storage.Storage
import unnamed.ImageFileStore

/** Profile backgrounds stored with the account on the backend. */
class ProfileBackgroundRepository(
    val postgrest: Postgrest,
    val storage: Storage,
    val imageFileStore: ImageFileStore,
    val context: Context,
)
