package unnamed

import android.content.Context
import java.time.LocalDate

/** An episode's title as the episode lists show it: trimmed, blank when the addon gave none (the list then shows its own word). */
@Suppress("UNUSED_PARAMETER")
fun resolveEpisodeTitle(context: Context, title: String?): String = title?.trim().orEmpty()

/** The date of an addon's release field ("2021-03-04" or an ISO date-time that starts with it); null when it is no date. */
fun parseIsoDate(value: String): LocalDate? = runCatching { LocalDate.parse(value.trim().take(10)) }.getOrNull()
