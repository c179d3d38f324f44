package unnamed

import androidx.compose.runtime.MutableState

/** Appends [digit] to the hex text of [text], clearing it first when [replaceNext] is set (the hex colour field's keys). */
fun appendHexDigit(digit: Char, replaceNext: MutableState<Any?>, text: MutableState<Any?>) {
    text.value = (if (replaceNext.value as Boolean) "" else text.value as String) + digit
    replaceNext.value = false
}
