/*
 * Lets one class stand in for many single-argument functions by switching on a fixed index.
 * Indices 0 to 12 configure a NavArgumentSpec: most as plain strings, some as nullable strings
 * defaulting to null, some as booleans defaulting to false. Higher indices create deques, format
 * values, delegate to other helpers, or only check the argument's type. Any index above 28 halves
 * an Int argument. Cases that do not return fall through to Unit.
 */
package unnamed

import android.net.Uri
import androidx.media3.datasource.DataSpec
import com.lagradost.cloudstream3.extractors.Odnoklassniki
import io.github.jan.supabase.auth.providers.builtin.OTP
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedDeque
import kotlin.text.MatchResult

class DispatchFunction2(
    val index: Int,
) : Function1<Any?, Any?> {

    /**
     * The owner argument is ignored; only the index is kept.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(owner: Any?, index: Int) : this(index)

    override fun invoke(p: Any?): Any? {
        when (index) {
            0 -> {
                val argument = p as NavArgumentSpec
                argument.setType(NavValueType.StringType)
            }
            1 -> {
                val argument = p as NavArgumentSpec
                argument.setType(NavValueType.StringType)
            }
            2 -> {
                val argument = p as NavArgumentSpec
                argument.setType(NavValueType.StringType)
            }
            3 -> {
                val argument = p as NavArgumentSpec
                argument.setType(NavValueType.StringType)
            }
            4 -> {
                val argument = p as NavArgumentSpec
                // Cases 4 and 12 are the only strings marked nullable, with an explicit null
                // default.
                argument.setType(NavValueType.StringType)
                argument.builder.nullable = true
                argument.setDefaultValue(null)
            }
            5 -> {
                val argument = p as NavArgumentSpec
                argument.setType(NavValueType.StringType)
            }
            6 -> {
                val argument = p as NavArgumentSpec
                argument.setType(NavValueType.StringType)
            }
            7 -> {
                val argument = p as NavArgumentSpec
                // Cases 7 and 10 are booleans that default to false when the argument is absent.
                argument.setType(NavValueType.BoolType)
                argument.setDefaultValue(false)
            }
            8 -> {
                val argument = p as NavArgumentSpec
                argument.setType(NavValueType.StringType)
            }
            9 -> {
                val argument = p as NavArgumentSpec
                argument.setType(NavValueType.StringType)
            }
            10 -> {
                val argument = p as NavArgumentSpec
                argument.setType(NavValueType.BoolType)
                argument.setDefaultValue(false)
            }
            11 -> {
                val argument = p as NavArgumentSpec
                argument.setType(NavValueType.StringType)
            }
            12 -> {
                val argument = p as NavArgumentSpec
                argument.setType(NavValueType.StringType)
                argument.builder.nullable = true
                argument.setDefaultValue(null)
            }
            13 -> return OTP.a(p as OTP.Config)
            14 -> return Odnoklassniki.a(p as MatchResult)
            15 -> {
                // Type-check-only cases: a wrong argument type throws ClassCastException, and
                // otherwise the result is Unit.
                p as BackStackEntryScope
            }
            16 -> {
                p as ScreenScope
            }
            17 -> {
                p as Long
                // The Long is ignored; each call returns a new, empty deque.
                return ConcurrentLinkedDeque<Any?>()
            }
            18 -> {
                p as Long
                return ConcurrentLinkedDeque<Any?>()
            }
            19 -> {
                p as Uri
            }
            20 -> {
                p as DataSpec
                // Returns null rather than falling through to Unit.
                return null
            }
            21 -> {
                p as Long
                return ConcurrentLinkedDeque<Any?>()
            }
            22 -> {
                p as IndexedText
                // For example, position 5 with provider text "ab" gives "position 5: 'ab'".
                return "position ${p.position}: '${p.textProvider.invoke() as String}'"
            }
            23 -> {
                // This case never returns; it always throws the converted argument.
                throw ExceptionHelpers.toThrowable(p)
            }
            24 -> {
                p as String
                return p
            }
            25 -> {
                p as Byte
                // Two lowercase hex digits per byte; a negative byte is shown by its unsigned
                // value, so 10 gives "0a" and -1 gives "ff".
                return "%02x".format(p)
            }
            26 -> {
                p as TrackInfo
                return "{${TrackFormatter.describe(p)}}"
            }
            27 -> {
                p as Long
            }
            28 -> {
                p as String
                // Locale.US keeps the lowercasing the same whatever the device's default locale
                // is.
                return p.lowercase(Locale.US)
            }
            else -> return (p as Int) / 2
        }
        return Unit
    }
}
