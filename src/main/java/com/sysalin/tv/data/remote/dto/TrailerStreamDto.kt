/*
 * Holds a trailer stream: its title and ytId, both optional.
 */
package com.sysalin.tv.data.remote.dto

data class TrailerStreamDto(
    val title: String? = null,
    val ytId: String? = null,
)
