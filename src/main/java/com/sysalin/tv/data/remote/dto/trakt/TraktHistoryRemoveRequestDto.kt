package com.sysalin.tv.data.remote.dto.trakt

/** The body of sync/history/remove: the same movies and shows as [TraktHistoryAddRequestDto]. */
typealias TraktHistoryRemoveRequestDto = TraktHistoryAddRequestDto
