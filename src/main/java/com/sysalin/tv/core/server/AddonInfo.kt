package com.sysalin.tv.core.server

/** What an addon's manifest tells of it: where it is, its name and description. */
data class AddonInfo(val baseUrl: String, val name: String, val description: String?)
