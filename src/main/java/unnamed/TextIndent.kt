/*
 * TextIndent here is the Compose TextIndent itself, under the same name.
 */
package unnamed

typealias TextIndent = androidx.compose.ui.text.style.TextIndent
