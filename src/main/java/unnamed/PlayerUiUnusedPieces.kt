/*
 * Builds fixed n41 values and a text style. Each n41 pairs a key number with an instance of one of
 * the lambda classes (o41, g9, t41 and others) and a case index, always with false.
 * rememberTextRenderStyle reads its inputs from the composer and returns them combined in ro1. The
 * only value it stores through the composer is its link handler, so that handler is reused across
 * calls until its inputs change.
 */
package unnamed

// Out of the build (build/excluded-sources.txt): pieces of PlayerUiUtils.kt that nothing calls. The composable
// singletons' bodies (merged lambda classes o41, g9, t41, s41, y41, d51, l51, m51) and the markdown text style's
// locals and classes (u51, lq1, gq1, fq1, y07, ro1, tr) are in no file of the tree.

val composableLambda378087669: n41 = n41(378087669, o41(5), false)
val composableLambdaNeg645681122: n41 = n41(-645681122, o41(6), false)
val composableLambdaNeg1851778943: n41 = n41(-1851778943, o41(23), false)
val composableLambda75436600: n41 = n41(75436600, o41(24), false)
val composableLambdaNeg379784899: n41 = n41(-379784899, o41(25), false)
val composableLambda2015736628: n41 = n41(2015736628, o41(26), false)
val composableLambda1924211465: n41 = n41(1924211465, g9(28), false)
val composableLambda17919153: n41 = n41(17919153, g9(29), false)
val composableLambdaNeg595928807: n41 = n41(-595928807, t41(0), false)
val composableLambdaNeg1486957374: n41 = n41(-1486957374, t41(1), false)
val composableLambda10577055: n41 = n41(10577055, t41(2), false)
val composableLambda1233179680: n41 = n41(1233179680, t41(3), false)
val composableLambdaNeg164083137: n41 = n41(-164083137, s41(14), false)
val composableLambda1425007620: n41 = n41(1425007620, s41(15), false)
val composableLambdaNeg2029434067: n41 = n41(-2029434067, s41(16), false)
val composableLambdaNeg1256392116: n41 = n41(-1256392116, s41(17), false)
val composableLambdaNeg137294168: n41 = n41(-137294168, s41(18), false)
val composableLambdaNeg1889325879: n41 = n41(-1889325879, y41(4), false)
val composableLambda1624447983: n41 = n41(1624447983, y41(5), false)
val composableLambdaNeg829668751: n41 = n41(-829668751, y41(11), false)
val composableLambdaNeg1731280620: n41 = n41(-1731280620, y41(12), false)
val composableLambdaNeg599317072: n41 = n41(-599317072, y41(20), false)
val composableLambda775951682: n41 = n41(775951682, d51(8), false)
val composableLambda622178627: n41 = n41(622178627, d51(9), false)
val composableLambda468405572: n41 = n41(468405572, d51(10), false)
/**
 * t41 appears again here with cases 19 and 20, apart from its cases 0 to 3 above. So a class is
 * not tied to one run of indices.
 */
val composableLambdaNeg2101082170: n41 = n41(-2101082170, t41(19), false)
val composableLambda1010003503: n41 = n41(1010003503, t41(20), false)
val composableLambda1577943993: n41 = n41(1577943993, d51(27), false)
val composableLambdaNeg1216497168: n41 = n41(-1216497168, d51(28), false)
val composableLambda1178553649: n41 = n41(1178553649, d51(29), false)
val composableLambda2093064506: n41 = n41(2093064506, l51(14), false)
val composableLambdaNeg1158505707: n41 = n41(-1158505707, l51(15), false)
val composableLambda94146572: n41 = n41(94146572, l51(16), false)
val composableLambdaNeg916519475: n41 = n41(-916519475, l51(17), false)
val composableLambdaNeg2045660612: n41 = n41(-2045660612, l51(18), false)
val composableLambdaNeg1473847975: n41 = n41(-1473847975, m51(1), false)
val composableLambdaNeg924293048: n41 = n41(-924293048, m51(6), false)

fun rememberTextRenderStyle(composer: a71): ro1 {
    val comp = composer as un2
    comp.d0(984527804)
    val typographyLocal = u51.e
    // baseStyle and typography come from the same local, u51.e. ro1 gets its field n, while the
    // span style below starts from its field i.
    val baseStyle = (comp.j(typographyLocal) as lq1).n
    val typography = comp.j(typographyLocal) as lq1
    comp.d0(456429260)
    val contentLocal = u51.d
    val textStyle: gv8
    // The content color c is passed only when it differs from oz0.l; otherwise 0L goes in its
    // place. Both branches pass the content local's e, and each makes its own d0 call matched by a
    // p(false).
    if ((comp.j(contentLocal) as gq1).c != oz0.l) {
        comp.d0(-382276638)
        textStyle = gv8.a(typography.i, (comp.j(contentLocal) as gq1).c, 0L, null, null, 0L, (comp.j(contentLocal) as gq1).e,
            null, 0, 0, 0L, null, null, 16775166)
        comp.p(false)
    } else {
        comp.d0(-382094110)
        textStyle = gv8.a(typography.i, 0L, 0L, null, null, 0L, (comp.j(contentLocal) as gq1).e, null, 0, 0, 0L, null, null,
            16775167)
        comp.p(false)
    }
    // Only the span part of the chosen style reaches ro1. The p(false) after it matches
    // d0(456429260), made before the branch.
    val spanStyle = textStyle.toSpanStyle()
    comp.p(false)
    val blockConfig = comp.j(u51.i) as fq1
    val linkConfig = comp.j(u51.c) as y07
    val uriHandler = comp.j(x71.s) as rn
    comp.d0(-1633490746)
    // The handler is rebuilt only when h reports a change in linkConfig or uriHandler, or when R
    // returns the y61.a marker. The new tr is then stored with o0, and on later calls the stored
    // handler comes back unchanged.
    val handlerChanged = comp.h(linkConfig) or comp.h(uriHandler)
    var handlerHolder = comp.R()
    if (handlerChanged || handlerHolder === y61.a) {
        handlerHolder = tr(linkConfig, uriHandler)
        comp.o0(handlerHolder)
    }
    val linkHandler = handlerHolder as vx3
    comp.p(false)
    val style = ro1(baseStyle, spanStyle, blockConfig, linkConfig, linkHandler)
    // This p(false) matches d0(984527804) at the top, so a return placed before it would leave
    // that call unmatched.
    comp.p(false)
    return style
}
