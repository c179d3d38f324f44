// Stand-in for the cloudstream3 plug-in host's load result (not served by Maven Central): it keeps the sync-service ids of a title.
package com.lagradost.cloudstream3

interface LoadResponse {
    val syncData: MutableMap<String, String>

    companion object {
        /** Records [id] as the title's id on [services]; returns the previous one. */
        fun a(response: LoadResponse, services: SimklSyncServices, id: String): String? =
            response.syncData.put(services.idPrefix, id)
    }
}
