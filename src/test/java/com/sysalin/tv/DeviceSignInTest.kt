package com.sysalin.tv

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.ChatakaDeviceStart

/** The device sign-in start: the server's answer decodes with its defaults. */
class DeviceSignInTest {
    @Test
    fun deviceStartDecodesWithDefaults() {
        val start = Json.decodeFromString<ChatakaDeviceStart>("""{"code":"ABC123","expiresAt":"2026-12-16T10:00:00Z"}""")
        assertEquals("ABC123", start.code)
        assertEquals(5, start.pollIntervalSeconds)
        assertEquals("", start.contact)
    }
}
