package com.sysalin.tv.data.local

import android.content.Context
import unnamed.AppPreferences
import unnamed.ProfileManager

class CollectionsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
    val context: Context,
)
