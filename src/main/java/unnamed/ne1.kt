/*
 * Default markdown block renderers. Each is a composable lambda under its own negative key that
 * draws a MarkdownNodeModel's text in the theme's text colour. Headings lose their leading hashes,
 * fenced code loses its fence lines, indented code loses one four-space indent, and quotes lose
 * their marker. k51 and j51 reuse two of these lambdas.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/** The default markdown block renderers (see createMarkdownTypography). */
internal object ne1 {
    /**
     * The wrapper casts its untyped model argument to MarkdownNodeModel, so any other argument
     * type fails with a ClassCastException.
     */
    private fun renderer(key: Int, body: @Composable (MarkdownNodeModel) -> Unit): ComposableLambda =
        n41(key, { model: Any?, composer: androidx.compose.runtime.Composer, changed: Int ->
            @Suppress("UNCHECKED_CAST")
            body.asLambda<(MarkdownNodeModel, androidx.compose.runtime.Composer, Int) -> Unit>()(model as MarkdownNodeModel, composer, changed)
        }, false)

    @Composable
    private fun plain(model: MarkdownNodeModel, style: TextStyle) =
        Text(model.text.trim(), color = LocalColors.current.text, style = style)

    /**
     * The text is trimmed, every leading '#' is stripped, then it is trimmed again: "  ## Title "
     * becomes "Title".
     */
    @Composable
    private fun heading(model: MarkdownNodeModel, style: TextStyle) =
        Text(model.text.trim().trimStart('#').trim(), color = LocalColors.current.text, style = style)

    /**
     * Code draws full width in monospace, on white at 0x33 alpha (about 20%), padded 8 dp.
     */
    @Composable
    private fun code(text: String) = Text(
        text,
        Modifier.fillMaxWidth().background(Color(0x33FFFFFF)).padding(8.dp),
        color = LocalColors.current.text,
        fontFamily = FontFamily.Monospace,
    )

    @JvmField val a = renderer(-1001) { plain(it, MaterialTheme.typography.bodyMedium) }
    /** Line ends between blocks draw nothing. */
    @JvmField val b = renderer(-1002) { }
    /**
     * Any line starting with ``` after its indent is dropped, so the ```kotlin and ``` lines go
     * and only the code between them is drawn.
     */
    @JvmField val c = renderer(-1003) { model -> code(model.text.lines().filterNot { it.trimStart().startsWith("```") }.joinToString("\n")) }
    /**
     * Each line loses at most one exact four-space prefix: a line indented by two spaces keeps
     * them, and tabs stay.
     */
    @JvmField val d = renderer(-1004) { model -> code(model.text.lines().joinToString("\n") { it.removePrefix("    ") }) }
    @JvmField val e = renderer(-1005) { heading(it, MaterialTheme.typography.headlineLarge) }
    @JvmField val f = renderer(-1006) { heading(it, MaterialTheme.typography.headlineMedium) }
    @JvmField val g = renderer(-1007) { heading(it, MaterialTheme.typography.headlineSmall) }
    @JvmField val h = renderer(-1008) { heading(it, MaterialTheme.typography.titleLarge) }
    @JvmField val i = renderer(-1009) { heading(it, MaterialTheme.typography.titleMedium) }
    @JvmField val j = renderer(-1010) { heading(it, MaterialTheme.typography.titleSmall) }
    /**
     * Only the first line is drawn. For empty text, lines() still yields one empty line, so
     * first() does not throw.
     */
    @JvmField val k = renderer(-1011) { model -> Text(model.text.lines().first(), color = LocalColors.current.text, style = MaterialTheme.typography.headlineLarge) }
    @JvmField val l = renderer(-1012) { model -> Text(model.text.lines().first(), color = LocalColors.current.text, style = MaterialTheme.typography.headlineMedium) }
    /**
     * Each line loses its indent, one '>' and the spaces after it: "  > quote" becomes "quote",
     * and ">> x" becomes "> x".
     */
    @JvmField val m = renderer(-1013) { model ->
        Text(model.text.lines().joinToString("\n") { it.trimStart().removePrefix(">").trimStart() }, color = LocalColors.current.text)
    }
    @JvmField val n = renderer(-1014) { plain(it, MaterialTheme.typography.bodyMedium) }
    @JvmField val o = renderer(-1015) { plain(it, MaterialTheme.typography.bodyMedium) }
    @JvmField val p = renderer(-1016) { plain(it, MaterialTheme.typography.bodyMedium) }
    @JvmField val q = renderer(-1017) { plain(it, MaterialTheme.typography.bodySmall) }
    /**
     * The divider uses the text colour at 30% alpha, with 8 dp above and below.
     */
    @JvmField val r = renderer(-1018) { HorizontalDivider(Modifier.padding(vertical = 8.dp), color = LocalColors.current.text.copy(alpha = 0.3f)) }
    /**
     * Unlike the code blocks, this text is neither trimmed nor given a background.
     */
    @JvmField val s = renderer(-1019) { model -> Text(model.text, color = LocalColors.current.text, fontFamily = FontFamily.Monospace) }
    /** The checkbox item form used when the mask asks for it. */
    @JvmField val t = renderer(-1020) { plain(it, MaterialTheme.typography.bodyMedium) }
}

/** The default checkbox item renderer. */
internal object k51 {
    /**
     * Shares the paragraph lambda, a trimmed bodyMedium text.
     */
    @JvmField val a = ne1.a
}

/** The link definition renderer: the definition's text. */
internal object j51 {
    /**
     * Shares ne1.n, which draws the trimmed text in bodyMedium.
     */
    @JvmField val a = ne1.n
}
