package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile

/** The device's own search store: the queries searched on this device. */
class LocalStore(private val context: Context) {
    val recentQueriesKey = stringSetPreferencesKey("recent_queries")

    private val store: DataStore<Preferences> by lazy {
        PreferenceDataStoreFactory.create(produceFile = { context.applicationContext.preferencesDataStoreFile("local_search") })
    }

    companion object {
        @JvmStatic
        fun dataStore(localStore: LocalStore): DataStore<Preferences> = localStore.store
    }
}
