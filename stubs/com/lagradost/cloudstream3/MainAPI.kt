// Stand-in for the cloudstream3 plug-in host API (not served by Maven Central): the base of a provider plug-in.
package com.lagradost.cloudstream3

abstract class MainAPI {
    open var name: String = ""
}
