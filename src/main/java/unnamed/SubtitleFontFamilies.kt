package unnamed

import com.sysalin.tv.domain.model.AppFont
import java.util.Locale

/** A font family the subtitle font picker offers beside the fixed keys, by id. */
data class SubtitleFontFamily(val id: String, val font: AppFont)

/** The app's bundled font families, offered as subtitle fonts. */
val subtitleFontFamilies: List<SubtitleFontFamily> = AppFont.entries.map { SubtitleFontFamily(it.name.lowercase(Locale.ROOT), it) }

/** The family's display name, e.g. "Dm Sans" for DM_SANS. */
fun subtitleFontLabel(family: SubtitleFontFamily): String =
    family.font.name.split('_').joinToString(" ") { part -> part.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) } }
