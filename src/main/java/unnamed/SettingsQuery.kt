/*
 * Bundles many small one-argument functions into one class, choosing the body by the kind passed
 * at construction. Each branch casts its argument to the type it expects, so a wrong argument type
 * throws ClassCastException, and returns either a computed value or Unit. Kinds with no branch of
 * their own, such as 16 to 19, reach the last branch.
 */
package unnamed

import com.lagradost.cloudstream3.extractors.StreamSB
import com.sysalin.tv.core.server.StreamBadgeConfigServer
import com.sysalin.tv.domain.model.WatchedItem
import io.github.jan.supabase.storage.BucketBuilder
import io.github.jan.supabase.storage.Storage
import java.util.Locale
import kotlin.text.MatchResult

class SettingsQuery(private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val item = o as WatchedItem
                // True only when both season and episode are set and season is not 0; an episode
                // of 0 still passes.
                return item.season != null && item.episode != null && item.season != 0
            }
            1 -> {
                // Returns the enum position, so reordering the constants of that enum changes the
                // result.
                return (o as ListEntry3).kind.ordinal
            }
            2 -> {
                val entry = o as ListEntry3
                val identity = entry.itemIdentity()
                // A missing identity or id yields an empty string; Locale.ROOT keeps the
                // lowercasing independent of the device language.
                return (identity?.id ?: "").lowercase(Locale.ROOT)
            }
            3 -> {
                return (o as ListEntry3).coverEmoji() ?: ""
            }
            4 -> {
                val list = o as List<SkipInterval>
                val formatted = mutableListOf<String>()
                // Ranges that FrameBase.formatRange cannot format are dropped, and duplicates
                // collapse in the set, so two intervals printing the same count once.
                for (element in list) {
                    val formatted2 = FrameBase.formatRange(element.bounds)
                    if (formatted2 != null) {
                        formatted.add(formatted2)
                    }
                }
                return formatted.toSet().size
            }
            5 -> {
                val list = o as List<String>
                return list.size
            }
            26 ->  {
                val layer = o as c57
                layer.g(1)
                return Unit
            }
            6 -> {
                val layer = o as c57
                layer.g(1)
                return Unit
            }
            7 -> {
                val storage = o as BucketBuilder
                return Storage.e(storage)
            }
            8 -> {
                val storage = o as BucketBuilder
                return Storage.c(storage)
            }
            9 -> {
                val result = o as MatchResult
                // Group 1 is the first capture group; a pattern without one throws
                // IndexOutOfBoundsException. The split is on the literal bar, so a|b gives [a, b]
                // and an empty group gives a single empty string.
                val value = result.groupValues[1]
                return value.split("|").toList()
            }
            10 -> {
                val str = o as String
                return StringFormatter.format(str, "it", str)
            }
            11 -> {
                val str = o as String
                return str.isNotBlank()
            }
            12 -> {
                val jsonBuilder = o as wc3
                return StreamBadgeConfigServer.configure(jsonBuilder)
            }
            13 -> {
                val jsonBuilder = o as wc3
                jsonBuilder.c = true
                jsonBuilder.b = false
                return Unit
            }
            14 -> {
                val value = o as Long
                return Unit
            }
            15 -> {
                val value = o as Int
                return Unit
            }
            27 ->  {
                val us = o as us2
                us.a1(pe5.a.b)
                us.e1(0.04f)
                us.b1(ys2())
                return Unit
            }
            20 ->  {
                val ng = o as ng2
                val target = tg2.c
                ng.i(target)
                ng.g(target)
                ng.h(target)
                ng.e(target)
                return Unit
            }
            21 ->  {
                // Masking with 0xFF makes negative bytes positive: the byte -1 becomes 255 and
                // prints as ff, while 10 prints as 0a.
                val value = (o as Byte).toInt()  and 0xFF
                return "%02x".format(value)
            }
            22 ->  {
                val entry = o as EntryPair
                return "${entry.name}: ${entry.value}"
            }
            23 ->  return StreamSB.a(o as Char)
            24 ->  return StreamSB.b(o as MatchResult)
            // Truncates toward zero
            25 ->  return ((o as Int) * 0.06f).toInt()
            else -> {
                val value = o as Long
                return Unit
            }
        }
    }
}
