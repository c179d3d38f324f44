package unnamed

import androidx.compose.runtime.Composer

/** String.format, substring joins and node ends under the names the decompiled files give them. */
object SharedOps {
    fun formatWith(args: Array<Any?>, count: Int, format: String, label: String): String = String.format(format, *args.copyOf(count))

    fun appendRemainder(builder: StringBuilder, from: Int, head: String, text: String, label: String): String =
        builder.append(head).append(text.substring(from)).toString()

    fun endNodes(composer: Composer, vararg nodes: Boolean) {
        for (node in nodes) if (node) composer.endNode() else composer.endReplaceGroup()
    }
}
