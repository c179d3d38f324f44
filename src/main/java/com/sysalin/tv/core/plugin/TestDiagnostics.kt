package com.sysalin.tv.core.plugin

/** What a scraper test run left besides its streams: the log lines it wrote. */
data class TestDiagnostics(
    val logs: List<String> = emptyList(),
)
