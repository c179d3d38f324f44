/*
 * A meta's link: the url is required, name and category optional.
 */
package com.sysalin.tv.domain.model

data class MetaLink(
    val name: String?,
    val category: String?,
    val url: String,
)
