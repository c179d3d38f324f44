// Stand-in for the cloudstream3 plug-in host's Simkl sync service names (not served by Maven Central).
package com.lagradost.cloudstream3

enum class SimklSyncServices(val idPrefix: String) {
    Simkl("simkl"),
    Imdb("imdb"),
    Tmdb("tmdb"),
}
