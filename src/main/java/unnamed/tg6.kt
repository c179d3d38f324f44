package unnamed

import java.util.Locale

/** Comparator by kind; 6 (the one the tree uses): languages by their names (rg6.b), as OptionList orders them. */
class tg6(private val kind: Int) : Comparator<gj8> {
    override fun compare(first: gj8, second: gj8): Int =
        rg6.b(first).lowercase(Locale.ROOT).compareTo(rg6.b(second).lowercase(Locale.ROOT))
}
