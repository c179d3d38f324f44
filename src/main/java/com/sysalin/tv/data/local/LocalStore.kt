/*
 * Gives every LocalStore the same preferences DataStore over the "local_search" file, created on
 * first use. recentQueriesKey names the set of recent queries in that store.
 */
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

    // One DataStore per file in the process: every LocalStore shares it.
    private val store: DataStore<Preferences> get() = sharedStore(context)

    companion object {
        @Volatile
        private var shared: DataStore<Preferences>? = null

        // Uses double-checked locking on the volatile field. DataStore allows only one active
        // instance per file in a process, so only the first caller creates it, and it does so with
        // the application context.
        private fun sharedStore(context: Context): DataStore<Preferences> = shared ?: synchronized(this) {
            shared ?: PreferenceDataStoreFactory.create(produceFile = { context.applicationContext.preferencesDataStoreFile("local_search") })
                .also { shared = it }
        }

        @JvmStatic
        fun dataStore(localStore: LocalStore): DataStore<Preferences> = localStore.store
    }
}
