package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.AppFont

/** One font resource registered for the four weights the text styles use (normal to bold). */
private fun familyOf(resId: Int): FontFamily = FontFamily(
    Font(resId, FontWeight.Normal),
    Font(resId, FontWeight.Medium),
    Font(resId, FontWeight.SemiBold),
    Font(resId, FontWeight.Bold),
)

private val interFamily = familyOf(R.font.inter)
private val dmSansFamily = familyOf(R.font.dm_sans)
private val openSansFamily = familyOf(R.font.open_sans)

/** This font's family; the when has no else, so a new AppFont needs a branch here. */
fun AppFont.toFontFamily(): FontFamily = when (this) {
    AppFont.INTER -> interFamily
    AppFont.DM_SANS -> dmSansFamily
    AppFont.OPEN_SANS -> openSansFamily
}
