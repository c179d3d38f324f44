package com.sysalin.tv.core.server

import com.sysalin.tv.domain.model.DebridStreamPreferences

/** Stream formatting sent from the phone formatter page: the name and description templates and the stream preferences. */
data class DebridFormatterSettings(
    val nameTemplate: String,
    val descriptionTemplate: String,
    val streamPreferences: DebridStreamPreferences,
)
