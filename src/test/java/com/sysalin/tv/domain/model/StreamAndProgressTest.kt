/*
 * Unit tests of stream and watch progress helpers: a stream's info hash and debrid check,
 * per-index stream keys, and when progress counts as in progress or completed. They also cover
 * plugin binge groups, placeholder images and language code mapping.
 */
package com.sysalin.tv.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StreamAndProgressTest {

    @Test
    fun torrentHashComesFromTheMagnetWhenTheStreamHasNone() {
        val stream = Stream(url = "magnet:?xt=urn:btih:ABCDEF0123456789ABCDEF0123456789ABCDEF01&dn=x", addonName = "A")
        // The hash is read from the magnet's btih part and lowercased.
        assertEquals("abcdef0123456789abcdef0123456789abcdef01", stream.effectiveInfoHash)
        val hashOnly = Stream(infoHash = "0123456789abcdef0123456789abcdef01234567", addonName = "A")
        // A bare hash or a magnet needs a local debrid resolve; a plain https URL does not.
        assertTrue(hashOnly.needsLocalDebridResolve())
        assertTrue(stream.needsLocalDebridResolve())
        assertFalse(Stream(url = "https://cdn.test/v.mkv", addonName = "A").needsLocalDebridResolve())
    }

    @Test
    fun repeatedStreamsGetDistinctKeys() {
        val stream = Stream(url = "https://cdn.test/v.mkv", addonName = "A")
        // The index goes into the key, so identical streams in one list differ; without an index,
        // the key matches the one for index 0.
        assertTrue(stream.stableKey(0) != stream.stableKey(1))
        assertEquals(stream.stableKey(0), stream.copy().stableKey())
    }

    @Test
    fun progressIsCompletedFromPositionOrStoredPercent() {
        // Position 95 of duration 100, with no stored percent.
        val progress = WatchProgress("tt1", "movie", "M", null, null, null, "tt1", null, null, null, 95L, 100L, 1L)
        assertTrue(progress.isCompleted())
        assertFalse(progress.copy(position = 40L).isCompleted())
        // The share is a fraction; a stored percent counts over the position.
        assertEquals(0.4f, progress.copy(position = 40L).progressPercentage, 0.001f)
        // A stored 25 gives 0.25, even though the position is still 95 of 100.
        assertEquals(0.25f, progress.copy(progressPercent = 25f).progressPercentage, 0.001f)
        assertTrue(progress.copy(position = 40L).isInProgress())
        assertTrue(progress.copy(position = 1L, duration = 1L, progressPercent = 100f).isCompleted())
    }

    @Test
    fun pluginBingeGroupsAndPlaceholders() {
        // Only a group with the plugin: prefix yields a scraper id, which is the part before the
        // bar.
        assertEquals("scraper1", scraperIdFromPluginBingeGroup("plugin:scraper1|1080p"))
        assertNull(scraperIdFromPluginBingeGroup("addon|1080p"))
        assertTrue("__placeholder_3".isPlaceholder())
        assertTrue(isPlaceholder("placeholder://empty"))
        assertFalse(isPlaceholder("https://img.test/p.jpg"))
    }

    @Test
    fun languageCodesNormalize() {
        // The region is dropped and the case folded; the three-letter fra becomes fr, and a blank
        // code becomes null.
        assertEquals("en", normalizeLanguageCode("EN-us"))
        assertEquals("fr", normalizeLanguageCode("fra"))
        assertNull(normalizeLanguageCode(" "))
        // The empty country is skipped, and JP gives ja.
        assertEquals("ja", countryToLanguageCode(listOf("", "JP")))
        assertEquals("English", Subtitle.languageCodeToName("eng"))
    }
}
