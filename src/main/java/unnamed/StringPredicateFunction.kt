/*
 * Bundles many one-argument lambdas, picked by mode, that all capture the nullable string value.
 * Modes 4 to 7 filter SessionData, mode 12 matches a Collection by id, and modes 19 and 20 copy a
 * ListEditorState with value in one slot. Many other modes pass value into a zh7 scope through
 * xh7, and the rest hand value and p1 to library or engine calls.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.lagradost.cloudstream3.utils.M3u8Helper2
import com.sysalin.engine.SysalinEngine
import com.sysalin.tv.domain.model.Collection
import io.github.jan.supabase.auth.AuthImpl
import io.github.jan.supabase.auth.AuthenticatedSupabaseApiKt
import io.github.jan.supabase.auth.JsonUtilsKt
import kotlin.jvm.functions.Function1
import kotlin.text.MatchResult

class StringPredicateFunction(
    val value: String?,
    val mode: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            // Modes 0 to 2 and 17 pass value with p1 cast to be3, so a p1 of another type throws
            // ClassCastException.
            0 -> AuthImpl.i(value, p1 as be3)
            1 -> AuthImpl.k(value, p1 as be3)
            2 -> AuthImpl.g(value, p1 as be3)
            3 -> AuthenticatedSupabaseApiKt.a(value, p1 as String)
            4 -> {
                val session = p1 as SessionData
                // Keeps sessions with a non-blank id other than value; a blank id is rejected even
                // when value is null.
                session.id.isNotBlank() && session.id != value
            }
            5 -> {
                val session = p1 as SessionData
                // A null or blank value lets every session through, and only a non-blank value
                // reaches TagMatcher.matches.
                value == null || value.isBlank() || TagMatcher.matches(session.tag, value)
            }
            6 -> {
                val session = p1 as SessionData
                // This is the same test as mode 4, just as mode 7 repeats mode 5.
                session.id.isNotBlank() && session.id != value
            }
            7 -> {
                val session = p1 as SessionData
                value == null || value.isBlank() || TagMatcher.matches(session.tag, value)
            }
            8 -> {
                val semanticsScope = p1 as zh7
                xh7.e(semanticsScope, value)
                Unit
            }
            9 -> {
                val semanticsScope = p1 as zh7
                xh7.g(semanticsScope, 3)
                // Modes 9 to 11 differ only in the string compared, so for any one value at most
                // one of the three gets true; for example, "emoji" gives true only in mode 10.
                xh7.h(semanticsScope, value == "none")
                Unit
            }
            10 -> {
                val semanticsScope = p1 as zh7
                xh7.g(semanticsScope, 3)
                xh7.h(semanticsScope, value == "emoji")
                Unit
            }
            11 -> {
                val semanticsScope = p1 as zh7
                xh7.g(semanticsScope, 3)
                xh7.h(semanticsScope, value == "image")
                Unit
            }
            12 -> {
                val profile = p1 as Collection
                // With ==, a null value matches only a null id.
                profile.id == value
            }
            13 -> {
                val semanticsScope = p1 as zh7
                xh7.e(semanticsScope, value)
                Unit
            }
            14 -> {
                val semanticsScope = p1 as zh7
                xh7.e(semanticsScope, value)
                Unit
            }
            15 -> {
                val semanticsScope = p1 as zh7
                xh7.e(semanticsScope, value)
                Unit
            }
            16 -> {
                val semanticsScope = p1 as zh7
                xh7.e(semanticsScope, value)
                // Mode 16 calls xh7.g with 5 after setting value. Modes 24 and 26 pass 0, before
                // and after setting value respectively.
                xh7.g(semanticsScope, 5)
                Unit
            }
            17 -> JsonUtilsKt.a(value, p1 as be3)
            18 -> {
                val semanticsScope = p1 as zh7
                xh7.e(semanticsScope, value)
                Unit
            }
            19 -> {
                val dto = p1 as ListEditorState
                // value goes into the first of the three slots, with 27 as the last argument; mode
                // 20 fills the second slot, with 23.
                ListEditorState.copyWith(dto, value, null, null, 27)
            }
            20 -> {
                val dto = p1 as ListEditorState
                ListEditorState.copyWith(dto, null, value, null, 23)
            }
            21 -> {
                val opt = p1 as MatchResult
                M3u8Helper2.a(value, opt)
            }
            22 -> {
                val semanticsScope = p1 as zh7
                xh7.e(semanticsScope, value)
                Unit
            }
            23 -> {
                val semanticsScope = p1 as zh7
                xh7.e(semanticsScope, value)
                Unit
            }
            24 -> {
                val semanticsScope = p1 as zh7
                xh7.g(semanticsScope, 0)
                xh7.e(semanticsScope, value)
                Unit
            }
            25 -> {
                val semanticsScope = p1 as zh7
                xh7.e(semanticsScope, value)
                Unit
            }
            26 -> {
                val semanticsScope = p1 as zh7
                xh7.e(semanticsScope, value)
                xh7.g(semanticsScope, 0)
                Unit
            }
            27 -> {
                val semanticsScope = p1 as zh7
                xh7.e(semanticsScope, value)
                Unit
            }
            28 -> {
                val id = p1 as Long
                // Mode 28 and every unlisted mode, negatives included, take p1 as a Long handle.
                // Mode 28 runs with value, and the rest read with it.
                SysalinEngine.runForHandle(id, value)
            }
            else -> {
                val id = p1 as Long
                SysalinEngine.readForHandle(id, value)
            }
        }
    }

}
