package unnamed

/** The switch table of DialogKind as showSettingsEditor reads it: FONT, SOURCE and LAYOUT get branches 1 to 3. */
object u36 {
    @JvmField
    val `$SwitchMap$unnamed$fm2` = IntArray(DialogKind.entries.size).also {
        it[DialogKind.FONT.ordinal] = 1
        it[DialogKind.SOURCE.ordinal] = 2
        it[DialogKind.LAYOUT.ordinal] = 3
    }
}
