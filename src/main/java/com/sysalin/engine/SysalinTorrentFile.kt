/*
 * Value type holding a file's index, byte offset, size, path and path-truncation flag.
 */
package com.sysalin.engine

data class SysalinTorrentFile(
    val index: Int,
    val offset: Long,
    val size: Long,
    val path: String,
    val pathTruncated: Boolean,
)
