/*
 * One function object whose arity field picks among many unrelated one-argument behaviours. These
 * include calls into helper functions, a log-and-reset handler, building steps for a date-time
 * format, and conversions between numbers, Dimension, DpComparator, Size and a packed long. Case 3
 * builds a whole layout by creating more instances with other case numbers and handing them to
 * builder helpers, so those cases serve as its sub-parts. Any number outside 0 to 28 falls through
 * to the Size packing branch.
 */
package unnamed

import android.util.Log
import androidx.compose.ui.geometry.Size
import io.github.jan.supabase.UtilsKt
import io.ktor.http.URLUtilsKt
import kotlin.Pair

class SwitchFunction1(val arity: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = when (this.arity) {
        0 -> URLUtilsKt.a(p as Pair<*, *>)
        1 -> {
            val it = p as ContextItem
            // The error is logged, and an empty state is returned instead of the corrupted data.
            Log.e("UpdatePreferences", "DataStore corrupted: ${it.message} — resetting to empty")
            ContentState.empty()
        }
        2 -> {
            val builder = p as ParserBuilder
            // The leading part is appended before the trailing part.
            ParserBuilder.appendLeadingPart(builder)
            ParserBuilder.appendTrailingPart(builder)
            Unit
        }
        3 -> {
            val builder = p as FormatBuilder
            // Case 13 appends nothing, so it is an empty alternative beside case 18's named part.
            AppUtils2.formatWithAlternatives(builder, arrayOf(SwitchFunction1(13)), SwitchFunction1(18))
            val padding = PaddingMode.NONE
            builder.offset(FieldFormat(PaddedNumberDirective(padding)))
            // Each following call pairs one alternative with one primary: 19 or 20, 21 or 5, 6 or
            // 7, and 8 or 9.
            AppUtils2.formatWithAlternatives(builder, arrayOf(SwitchFunction1(19)), SwitchFunction1(20))
            AppUtils2.formatWithAlternatives(builder, arrayOf(SwitchFunction1(21)), SwitchFunction1(5))
            AppUtils2.formatWithAlternatives(builder, arrayOf(SwitchFunction1(6)), SwitchFunction1(7))
            AppUtils2.formatWithAlternatives(builder, arrayOf(SwitchFunction1(8)), SwitchFunction1(9))
            // A space comes next, then hour, a colon and minute.
            AppUtils2.char(builder, ' ')
            TimeFields.appendHour(builder)
            AppUtils2.char(builder, ':')
            TimeFields.appendMinute(builder)
            // The seconds sit in an optional section, labelled :0, whose body is case 14.
            AppUtils2.appendOptional(builder, ":0", SwitchFunction1(14))
            builder.const(" ")
            // The layout ends with UT or Z as alternatives and case 17 as the primary. Case 17
            // wraps case 12's default offset in an optional GMT section.
            AppUtils2.formatWithAlternatives(builder, arrayOf(SwitchFunction1(15), SwitchFunction1(16)), SwitchFunction1(17))
            Unit
        }
        4 -> UtilsKt.a(p as JsonBuilder)
        5 -> {
            val builder = p as FormatBuilder
            val names = WeekdayNames.DEFAULT
            builder.day(FieldFormat(WeekdayDirective(names)))
            Unit
        }
        6 -> {
            val builder = p as FormatBuilder
            AppUtils2.char(builder, '-')
            Unit
        }
        7 -> {
            val builder = p as FormatBuilder
            AppUtils2.char(builder, ' ')
            Unit
        }
        8 -> {
            val builder = p as FormatBuilder
            builder.day(FieldFormat(ZeroPadSpec()))
            Unit
        }
        9 -> {
            val builder = p as FormatBuilder
            YearFields.appendYear(builder)
            Unit
        }
        10 -> {
            val builder = p as FormatBuilder
            AppUtils2.char(builder, ',')
            Unit
        }
        11 -> {
            val builder = p as FormatBuilder
            builder.const(", ")
            Unit
        }
        12 -> {
            val builder = p as FormatBuilder
            // The default offset format is read on every call, and its structure is appended.
            val format = OffsetFormats.defaultFormat.value
            builder.appendFormat(format.structure)
            Unit
        }
        13 -> {
            val builder = p as FormatBuilder
            // Only the cast can fail here. Nothing is appended, which makes this an empty choice.
            Unit
        }
        14 -> {
            val builder = p as FormatBuilder
            AppUtils2.char(builder, ':')
            TimeFields.appendSecond(builder)
            Unit
        }
        15 -> {
            val builder = p as FormatBuilder
            builder.const("UT")
            Unit
        }
        16 -> {
            val builder = p as FormatBuilder
            builder.const("Z")
            Unit
        }
        17 -> {
            val builder = p as FormatBuilder
            AppUtils2.appendOptional(builder, "GMT", SwitchFunction1(12))
            Unit
        }
        18 -> {
            val builder = p as FormatBuilder
            val names = TextNames.DEFAULT
            builder.offset(FieldFormat(TextNamesDirective(names)))
            // After the names, a plain comma (case 10) is the alternative, and comma-space (case
            // 11) is the primary.
            AppUtils2.formatWithAlternatives(builder, arrayOf(SwitchFunction1(10)), SwitchFunction1(11))
            Unit
        }
        19 -> {
            val builder = p as FormatBuilder
            AppUtils2.char(builder, '-')
            Unit
        }
        20 -> {
            val builder = p as FormatBuilder
            AppUtils2.char(builder, ' ')
            Unit
        }
        21 -> {
            val builder = p as FormatBuilder
            MonthFields.appendNumber(builder)
            Unit
        }
        22 -> {
            val it = p as Signal
            // Returns Unit but still throws if the argument is not a Signal.
            Unit
        }
        23 -> {
            val v = p as Float
            Dimension(v)
        }
        24 -> {
            val v = p as Int
            // The Int becomes a float first, e.g. 3 gives Dimension(3.0).
            Dimension(v.toFloat())
        }
        25 -> {
            val dimension = p as Dimension
            // toInt truncates toward zero, e.g. 2.9 gives 2 and -2.9 gives -2.
            dimension.value.toInt()
        }
        26 -> {
            val v = p as DpComparator
            Dimension(v.value)
        }
        27 -> {
            val dimension = p as Dimension
            DpComparator(dimension.value)
        }
        28 -> {
            val packed = p as PackedSize
            // The upper 32 bits hold the width's float bits and the lower 32 hold the height's.
            // For example, 0x3F80000040000000 unpacks to Size(1.0, 2.0).
            Size(
                Float.fromBits((packed.packedValue shr 32).toInt()),
                Float.fromBits((packed.packedValue and 0xFFFFFFFFL).toInt())
            )
        }
        else -> {
            val size = p as Size
            val width = size.width
            val height = size.height
            // This is the inverse of case 28. The mask keeps a negative height's sign extension
            // from overwriting the width bits, e.g. Size(1f, 2f) packs to 0x3F80000040000000.
            PackedSize((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL))
        }
    }
}
