package unnamed

import java.time.LocalDate

/** Reads the release dates of [CwVideo]s. */
object ReleaseDates {
    /** The date part (yyyy-MM-dd) of [released]; null where there is none or it can't be read. */
    @JvmStatic
    fun parseDate(released: String?): LocalDate? = released?.let(::parseIsoDate)

    /** Whether [released] is today or earlier; null where its date can't be read. */
    @JvmStatic
    fun isReleased(released: String?): Boolean? = parseDate(released)?.let { !it.isAfter(LocalDate.now()) }
}
