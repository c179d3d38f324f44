package unnamed

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.ui.text.style.TextDirection
import com.sysalin.tv.domain.model.WatchProgress
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A release date as the user's locale writes it, for example "2024-03-01" as "Mar 1, 2024". A value
 * that is no ISO date (a bare year, free text) is shown as it is.
 */
fun formatReleaseDate(context: Context, date: String): String {
    val parsed = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(date.take(10)) }
        .getOrNull() ?: return date
    return DateFormat.getMediumDateFormat(context).format(parsed)
}

/** Right to left when the text's first strongly directed letter is Arabic or Hebrew, else left to right. */
fun textDirectionFor(text: String): TextDirection {
    for (ch in text) {
        when (Character.getDirectionality(ch)) {
            Character.DIRECTIONALITY_RIGHT_TO_LEFT, Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> return TextDirection.Rtl
            Character.DIRECTIONALITY_LEFT_TO_RIGHT -> return TextDirection.Ltr
        }
    }
    return TextDirection.Content
}

/** The progress the screen offers to resume: none when the route starts from the beginning, and only a title still in progress. */
fun resumableProgress(progress: WatchProgress?, startFromBeginning: Boolean): WatchProgress? =
    progress?.takeIf { !startFromBeginning && it.isInProgress() }
