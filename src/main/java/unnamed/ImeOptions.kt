/*
 * Holds one set of text-input settings as an immutable value. Equality compares all six
 * properties, the hash is built field by field through shared mixing helpers, and the string form
 * shows the integer codes by name.
 */
package unnamed

class ImeOptions(
    val singleLine: Boolean,
    val capitalization: Int,
    val autoCorrect: Boolean,
    val keyboardType: Int,
    val imeAction: Int,
    val hintLocales: zp3
) {
    companion object {
        /**
         * Shared baseline: not single-line, autocorrect on, capitalization code 0 and code 1 for
         * both keyboard type and action.
         */
        val Default = ImeOptions(false, 0, true, 1, 1, zp3.g)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImeOptions) {
            return false
        }
        return this.singleLine == other.singleLine &&
            this.capitalization == other.capitalization &&
            this.autoCorrect == other.autoCorrect &&
            this.keyboardType == other.keyboardType &&
            this.imeAction == other.imeAction &&
            null == null &&
            this.hintLocales == other.hintLocales
    }

    override fun hashCode(): Int {
        val r1 = this.singleLine.hashCode() * 31
        val withAutoCorrect = HashMixing.mixBoolean(DiscoverKeys.mixInt(this.capitalization, r1, 31), 31, this.autoCorrect)
        val withKeyboardType = DiscoverKeys.mixInt(this.keyboardType, withAutoCorrect, 31)
        val withImeAction = DiscoverKeys.mixInt(this.imeAction, withKeyboardType, 961)
        // Locales contribute the hash of their c property, added last onto the value mixed from
        // the other five fields.
        return hintLocales.c.hashCode() + withImeAction
    }

    override fun toString(): String {
        // Integer codes are rendered through their name lookups, and platformImeOptions is always
        // printed as the literal text null.
        return "ImeOptions(singleLine=" + this.singleLine + ", capitalization=" + CapitalizationNames.nameOf(this.capitalization) + ", autoCorrect=" + this.autoCorrect + ", keyboardType=" + KeyboardTypeNames.nameOf(this.keyboardType) + ", imeAction=" + ImeActionNames.nameOf(this.imeAction) + ", platformImeOptions=" + "null" + ", hintLocales=" + hintLocales + ")"
    }
}
