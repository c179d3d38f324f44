package unnamed

/**
 * An option of a selection dialog (uo7.j): the value it stands for, its title, an optional line under the
 * title, an optional label at the end and an optional icon. Bit 2, 3 and 4 of [defaults] leave the last
 * three at null.
 */
class cp7(
    @JvmField val a: Any?,
    @JvmField val b: String,
    @JvmField val c: String?,
    @JvmField val d: String?,
    @JvmField val e: Int?,
) {
    constructor(value: Any?, title: String, subtitle: String?, trailing: String?, icon: Int?, defaults: Int) : this(
        value,
        title,
        if (defaults and 4 != 0) null else subtitle,
        if (defaults and 8 != 0) null else trailing,
        if (defaults and 16 != 0) null else icon,
    )
}
