/*
 * Serves as one function object whose behavior is fixed by an integer kind: kinds 0 to 12 cast the
 * argument to an upload or download option builder and pass it to the matching storage function,
 * 13, 16, 17, 19 and 26 turn a list model into a name or key, 14 and 15 return Unit, and every
 * other kind returns a whole-line grid span.
 */
package unnamed

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import io.github.jan.supabase.storage.DownloadOptionBuilder
import io.github.jan.supabase.storage.UploadOptionBuilder
import io.github.jan.supabase.storage.b
import io.github.jan.supabase.storage.c
import io.github.jan.supabase.storage.d
import io.github.jan.supabase.storage.e
import io.github.jan.supabase.storage.f
import io.github.jan.supabase.storage.h
import io.github.jan.supabase.storage.i
import io.github.jan.supabase.storage.j
import io.github.jan.supabase.storage.m
import io.github.jan.supabase.storage.n
import io.github.jan.supabase.storage.q
import io.github.jan.supabase.storage.r
import io.github.jan.supabase.storage.t

class ListLambdaDispatcher(
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    /**
     * An argument of the wrong type for the kind fails at the cast instead of yielding null; kinds
     * 14 and 15 ignore the argument entirely.
     */
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> q(arg as UploadOptionBuilder)
            1 -> r(arg as DownloadOptionBuilder)
            2 -> h(arg as DownloadOptionBuilder)
            3 -> n(arg as UploadOptionBuilder)
            4 -> i(arg as UploadOptionBuilder)
            5 -> f(arg as DownloadOptionBuilder)
            6 -> d(arg as DownloadOptionBuilder)
            7 -> m(arg as UploadOptionBuilder)
            8 -> c(arg as UploadOptionBuilder)
            9 -> t(arg as UploadOptionBuilder)
            10 -> b(arg as UploadOptionBuilder)
            11 -> j(arg as DownloadOptionBuilder)
            12 -> e(arg as UploadOptionBuilder)
            13 -> (arg as LibraryOption).name
            14 -> Unit
            15 -> Unit
            16 -> (arg as LibraryListPrivacy).name
            17 -> (arg as LibraryListTab).key
            19 -> {
                // Joins type and id with a colon, so an entry whose type prints as movie and id as
                // 42 yields "movie:42".
                val entry = arg as LibraryEntry
                "${entry.type}:${entry.id}"
            }
            26 -> (arg as KeyedEntry).key()
            // 18, 20-25, 27 and 28 use this branch too: a span over the whole grid line.
            else -> {
                // The cast only checks the argument type; the span always comes from
                // GridSpanScope.lineSpan, packed by GridSpans.
                arg as GridSpanScope
                GridSpan(GridSpans.pack(GridSpanScope.lineSpan))
            }
        }
}
