/*
 * Returns a default value chosen by index. The values include serializers, empty markers, theme
 * colors, palettes, typography and text styles, user-info values and offset formatters. Indices 0
 * to 22 each have their own case, and any other index falls through to a shelf built from
 * DispatchFunction(26). Cases that call a constructor build a new object on every call.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.SettingsUiStyle
import io.github.jan.supabase.auth.user.UserInfo
import java.time.format.DateTimeFormatterBuilder

class DefaultValueFactory(private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> vv(ElementSerializer.instance)
        1 -> InitialValues.create()
        2 -> DefaultMarker.instance
        3 -> r93(0L)
        4 -> r93(0L)
        5 -> EmptyContent.instance
        6 -> AppColors(ThemePalettes.oceanPalette, false, false)
        // Mixes five fixed colors with the ocean palette's accent and accent variant, which sit in
        // the fifth and sixth positions.
        7 -> {
            val palette = ThemePalettes.oceanPalette
            ExtraColors(
                Color(4279900698L),
                Color(4280558628L),
                Color(4289967027L),
                Color(4286611584L),
                palette.accent,
                palette.accentVariant,
                Color(4294956800L)
            )
        }
        8 -> appTypography
        9 -> AppTheme.WHITE
        10 -> ThemePalettes.whitePalette
        11 -> SettingsUiStyle.CLASSIC
        12 -> paletteToGradient(ThemePalettes.oceanPalette)
        13 -> Unit
        14 -> AppTextStyles()
        15 -> UserInfo.b()
        16 -> UserInfo.a()
        // Cases 17 to 19 follow one pattern: a configuration block fills a fresh
        // OffsetFormatBuilder, and the built format is wrapped in an IntermediateFormatAdapter.
        // Only the block passed in differs.
        17 -> {
            val block = DispatchFunction(6)
            val builder: BuilderScope = OffsetFormatBuilder(dv(0))
            block.invoke(builder)
            IntermediateFormatAdapter(builder.build())
        }
        18 -> {
            val block = DispatchFunction(7)
            val builder: BuilderScope = OffsetFormatBuilder(dv(0))
            block.invoke(builder)
            IntermediateFormatAdapter(builder.build())
        }
        19 -> {
            val block = SwitchFunction1(2)
            val builder: BuilderScope = OffsetFormatBuilder(dv(0))
            block.invoke(builder)
            IntermediateFormatAdapter(builder.build())
        }
        // Cases 20 to 22 build java.time formatters that parse case-insensitively. Case 20 reads
        // offset IDs, case 21 uses the +HHmmss pattern and shows zero as Z, and case 22 uses +HHMM
        // and shows zero as +0000.
        20 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter()
        21 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z")
            .toFormatter()
        22 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000")
            .toFormatter()
        else -> ShelfHelper.of(DispatchFunction(26))
    }
}
