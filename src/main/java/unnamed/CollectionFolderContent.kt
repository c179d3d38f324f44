/*
 * Supplies the content for a collection folder's settings items through one Function3 class whose
 * invoke switches on variant and casts its second and third arguments to vz0 and Int. Variant 0
 * draws the cover type buttons, the URL fields with their previews and the focus GIF card, and it
 * nests a variant 4 instance inside that card. Variant 2 draws a clickable card whose content is a
 * new instance with variant 3. Every branch reads values from folder and passes user input to
 * actions through small callback objects. Each callback is kept in the slot read by impl.R and is
 * rebuilt only when impl.h, impl.f or impl.d reports a change, or when the slot still holds tz0.a.
 * The branches share one call shape: open a layout with impl.h0 and the jt7 setters, emit its
 * children, then close it with impl.p(true), while each colour or border choice is wrapped in
 * impl.d0 and impl.p(false).
 */
package unnamed

import androidx.compose.foundation.layout.b
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.PosterShape

/**
 * Content lambdas for the settings items of a collection folder, selected by [variant]:
 * 0 cover and media section, 1 tile shape picker, 2 hide-title card, 3 hide-title card content,
 * 4 focus GIF card content.
 */
@Suppress("UNCHECKED_CAST")
class CollectionFolderContent(
    @JvmField val variant: Int,
    @JvmField val actions: CollectionActions,
    @JvmField val folder: CollectionFolder,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Takes no variant and fixes it at 2, the clickable hide-title card; variants 0 and 2
     * themselves build nested instances through the primary constructor with 4 and 3.
     */
    constructor(actions: CollectionActions, folder: CollectionFolder) : this(2, actions, folder)

    /**
     * Variant 3 content: a row holding a column with the title and subtitle text, then a spacer
     * and a switch bound to folder.hideTitle. The row and the column are each opened with the same
     * impl.h0 and jt7 sequence and each ends with its own impl.p(true), so the first p(true) ends
     * the column and the second ends the row; moving either call would place the switch inside the
     * column.
     */
    private fun hideTitleCardContent(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as vz0
        val changed = changedArg as Int
        val impl = composer as qd2
        // The flags test (changed and 0x11) != 16 is false only when bit 4 is set and bit 0 is
        // clear: changed = 16 gives 16 and takes the else branch, while changed = 17 gives 17 and
        // draws; changed and 1 is passed as the first argument.
        if (impl.U(changed and 1, (changed and 0x11) != 16)) {
            val modifier = kd4.b
            val rowModifier = mk2.c0(b.f(modifier, 1.0f), 20f)
            val rowPolicy = xb6.a(yt.f, z80.q, composer, 54)
            val rowKeyHash = impl.T.hashCode()
            val rowLocals = impl.l()
            val rowMaterialized = zs0.N(composer, rowModifier)
            val constructor = mz0.b
            // Layout opening sequence used throughout the file: impl.h0, then impl.k(constructor)
            // when impl.S is true or impl.r0 otherwise, then jt7 calls pairing the policy, locals,
            // key hash and materialized modifier with the mz0 setters, always in this order.
            impl.h0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.r0()
            }
            val setMeasurePolicy = mz0.f
            jt7.m(composer, rowPolicy, setMeasurePolicy)
            val setLocals = mz0.e
            jt7.m(composer, rowLocals, setLocals)
            val setKeyHash = mz0.g
            jt7.m(composer, rowKeyHash, setKeyHash)
            val applyKeyHash = mz0.h
            jt7.l(composer, applyKeyHash)
            val setModifier = mz0.d
            jt7.m(composer, rowMaterialized, setModifier)
            if (!(1.0f > 0.0)) {
                ix2.a("invalid weight; must be greater than zero")
            }
            val weightModifier = hb3(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            val columnPolicy = ht0.a(yt.c, z80.s, composer, 0)
            val columnKeyHash = impl.T.hashCode()
            val columnLocals = impl.l()
            val columnMaterialized = zs0.N(composer, weightModifier)
            impl.h0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.r0()
            }
            jt7.m(composer, columnPolicy, setMeasurePolicy)
            jt7.m(composer, columnLocals, setLocals)
            // zz1.r receives the key hash together with both setKeyHash and applyKeyHash in one
            // call, where the row above used jt7.m followed by jt7.l.
            zz1.r(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
            jt7.m(composer, columnMaterialized, setModifier)
            val title = yz3.N(2131821198, composer)
            val typographyLocal = fl8.a
            val titleStyle = (impl.j(typographyLocal) as cl8).h
            val colorsLocal = ThemeLocals.colors
            eu7.b(title, null, (impl.j(colorsLocal) as ThemeColors).textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
            val spacing = Spacing.current
            yz3.l(composer, b.h(modifier, spacing.gapTiny))
            val subtitle = yz3.N(2131821199, composer)
            val subtitleStyle = (impl.j(typographyLocal) as cl8).l
            eu7.b(subtitle, null, (impl.j(colorsLocal) as ThemeColors).textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530)
            // Ends the column opened at the second impl.h0, so the spacer and switch below are
            // children of the row, not of the column.
            impl.p(true)
            yz3.l(composer, b.q(modifier, spacing.gapMedium))
            val hideTitle = folder.hideTitle
            val actions = this.actions
            val actionsChanged = impl.h(actions)
            var onCheckedChange = impl.R()
            // The callback from impl.R is reused; a new ActionsValueCallback with code 25 is built
            // and stored through impl.o0 only when impl.h(actions) reports a change or the slot
            // still holds tz0.a, so the switch gets the same instance on every pass while actions
            // is unchanged.
            if (actionsChanged || onCheckedChange === tz0.a) {
                onCheckedChange = ActionsValueCallback(actions, 25)
                impl.o0(onCheckedChange)
            }
            // The checked value is folder.hideTitle as read on this pass, and nothing in this
            // class changes folder, so the shown value follows whatever folder the owner passes in
            // next. The colours come from r66.s using accent, accent passed through ks0.b with
            // 0.3f, textSecondary and surface.
            uo7.a(
                hideTitle, onCheckedChange as Function1<Boolean, Unit>, null, false,
                r66.s(
                    (impl.j(colorsLocal) as ThemeColors).accent,
                    ks0.b((impl.j(colorsLocal) as ThemeColors).accent, 0.3f),
                    (impl.j(colorsLocal) as ThemeColors).textSecondary,
                    (impl.j(colorsLocal) as ThemeColors).surface,
                    composer, 65484,
                ),
                composer, 0, 92,
            )
            // Ends the row opened at the first impl.h0.
            impl.p(true)
        } else {
            // On this path only impl.X is called, and no text or switch is emitted.
            impl.X()
        }
        return Unit
    }

    /**
     * Dispatches on variant. Every branch casts composerArg to vz0 and then to qd2, and changedArg
     * to Int, so any other argument types throw. scope is used only to be forwarded to
     * hideTitleCardContent, which also ignores it. Any variant outside 0 to 3, negative values
     * included, falls into the else branch that draws the focus GIF row.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // This is the marker that every remembered-value check below compares slot contents
        // against with ===.
        val empty = tz0.a
        val modifier = kd4.b
        when (variant) {
            0 -> {
                // Variant 0 draws, from top to bottom: the cover label, the cover type buttons,
                // the optional image URL row, the focus GIF label, field and card, the backdrop
                // row, the video field, and the logo row.
                val composer = composerArg as vz0
                val changed = changedArg as Int
                val centerVertically = z80.q
                val impl = composer as qd2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    // Picks which of the three cover buttons is highlighted. A non-null
                    // coverImageUrl wins even when it is blank, so coverImageUrl = "" with
                    // coverEmoji = "x" yields image. An emoji counts only when it is non-blank, so
                    // coverEmoji = " " with no image URL yields none.
                    val hasEmoji = folder.coverEmoji?.isNotBlank() == true
                    val iconStatus = when {
                        folder.coverImageUrl != null -> "image"
                        hasEmoji -> "emoji"
                        else -> "none"
                    }
                    // iconStatus is fixed before anything is drawn, so all three buttons and the
                    // image section compare against the same value.
                    val coverLabel = yz3.N(2131821152, composer)
                    val typographyLocal = fl8.a
                    val coverLabelStyle = (impl.j(typographyLocal) as cl8).m
                    eu7.b(coverLabel, null, AppTheme.colors(composer).textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, coverLabelStyle, composer, 0, 0, 65530)
                    val spacing = Spacing.current
                    yz3.l(composer, b.h(modifier, spacing.gapSmall))

                    // Row of cover type buttons: none, emoji, image
                    val optionsPolicy = xb6.a(yt.g(spacing.gapMedium), z80.p, composer, 0)
                    val optionsKeyHash = impl.T.hashCode()
                    val optionsLocals = impl.l()
                    val optionsModifier = zs0.N(composer, modifier)
                    val constructor = mz0.b
                    // Opens the button row, which stays open until the impl.p(true) after the
                    // image button; the constructor and mz0 setter values captured here are reused
                    // by every later row in this branch.
                    impl.h0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.r0()
                    }
                    val setMeasurePolicy = mz0.f
                    jt7.m(composer, optionsPolicy, setMeasurePolicy)
                    val setLocals = mz0.e
                    jt7.m(composer, optionsLocals, setLocals)
                    val setKeyHash = mz0.g
                    jt7.m(composer, optionsKeyHash, setKeyHash)
                    val applyKeyHash = mz0.h
                    jt7.l(composer, applyKeyHash)
                    val setModifier = mz0.d
                    jt7.m(composer, optionsModifier, setModifier)

                    // Each of the three buttons repeats this pattern: container colour, content
                    // colour and border each choose the highlighted or plain look by comparing
                    // iconStatus with that button's status, and every choice is wrapped in an
                    // impl.d0 with its own key and closed by impl.p(false). iconStatus is always
                    // exactly one of the three strings, so exactly one button gets the accent
                    // border and the others get n60.d.
                    val noneContainer = if (iconStatus == "none") {
                        impl.d0(-469503884)
                        ks0.b(AppTheme.colors(composer).accent, 0.3f)
                    } else {
                        impl.d0(-469502544)
                        AppTheme.colors(composer).surface
                    }
                    impl.p(false)
                    val noneContent = if (iconStatus == "none") {
                        impl.d0(-469499285)
                        AppTheme.colors(composer).accent
                    } else {
                        impl.d0(-469498225)
                        AppTheme.colors(composer).textSecondary
                    }
                    impl.p(false)
                    // The last two theme colours passed, focusedSurface and onFocusedSurface, are
                    // the same for all three buttons whatever the selection.
                    val noneColors = h90.b(noneContainer, noneContent, AppTheme.colors(composer).focusedSurface, AppTheme.colors(composer).onFocusedSurface, 0L, 0L, composer, 240)
                    val noneBorder = if (iconStatus == "none") {
                        impl.d0(-469487677)
                        val width = spacing.borderWidth
                        val stroke = t15.g(AppTheme.colors(composer).accent, width)
                        val outline = pb6.b(ShapeTokens.current.cornerRadius)
                        val border = n60(stroke, outline)
                        impl.p(false)
                        border
                    } else {
                        impl.d0(-469480282)
                        impl.p(false)
                        n60.d
                    }
                    // The second outline is built from the theme stroke with borderWidth and 1.0f;
                    // the cornerRadius read just below is reused by the emoji and image buttons.
                    val noneFocusedStroke = AppTheme.borders(composer).stroke(spacing.borderWidth, 1.0f)
                    val cornerRadius = ShapeTokens.current.cornerRadius
                    val noneFocusedShape = pb6.b(cornerRadius)
                    // h90.a pairs the selection border with a second n60 made from that stroke and
                    // the same corner shape, and the second n60 is identical for every button.
                    val noneButtonBorder = h90.a(noneBorder, n60(noneFocusedStroke, noneFocusedShape), composer, 28)
                    val noneShape = h90.d(pb6.b(cornerRadius), 30)
                    // Each button's click callback is remembered separately with its own code (16
                    // for none, 18 for emoji, 19 for image) and is rebuilt only when actions
                    // changes.
                    val noneChanged = impl.h(actions)
                    var onNoneClick = impl.R()
                    if (noneChanged || onNoneClick === empty) {
                        onNoneClick = ActionsCallback(actions, 16)
                        impl.o0(onNoneClick)
                    }
                    mk2.c(onNoneClick as Function0<Unit>, null, false, null, noneShape, noneColors, noneButtonBorder, null, CollectionEditorSingletons.noneOptionContent, composer, 0, 384, 3390)

                    val emojiContainer = if (iconStatus == "emoji") {
                        impl.d0(-469457196)
                        ks0.b(AppTheme.colors(composer).accent, 0.3f)
                    } else {
                        impl.d0(-469455856)
                        AppTheme.colors(composer).surface
                    }
                    impl.p(false)
                    val emojiContent = if (iconStatus == "emoji") {
                        impl.d0(-469452565)
                        AppTheme.colors(composer).accent
                    } else {
                        impl.d0(-469451505)
                        AppTheme.colors(composer).textSecondary
                    }
                    impl.p(false)
                    val emojiColors = h90.b(emojiContainer, emojiContent, AppTheme.colors(composer).focusedSurface, AppTheme.colors(composer).onFocusedSurface, 0L, 0L, composer, 240)
                    val emojiBorder = if (iconStatus == "emoji") {
                        impl.d0(-469440925)
                        val width = spacing.borderWidth
                        val stroke = t15.g(AppTheme.colors(composer).accent, width)
                        val outline = pb6.b(cornerRadius)
                        val border = n60(stroke, outline)
                        impl.p(false)
                        border
                    } else {
                        impl.d0(-469433530)
                        impl.p(false)
                        n60.d
                    }
                    val emojiFocusedStroke = AppTheme.borders(composer).stroke(spacing.borderWidth, 1.0f)
                    val emojiFocusedShape = pb6.b(cornerRadius)
                    val emojiButtonBorder = h90.a(emojiBorder, n60(emojiFocusedStroke, emojiFocusedShape), composer, 28)
                    val emojiShape = h90.d(pb6.b(cornerRadius), 30)
                    val emojiChanged = impl.h(actions)
                    var onEmojiClick = impl.R()
                    if (emojiChanged || onEmojiClick === empty) {
                        onEmojiClick = ActionsCallback(actions, 18)
                        impl.o0(onEmojiClick)
                    }
                    mk2.c(
                        onEmojiClick as Function0<Unit>, null, false, null, emojiShape, emojiColors, emojiButtonBorder, null,
                        ix0.G(168018569, CoverEmojiContent(hasEmoji, folder, 2), composer), composer, 0, 384, 3390,
                    )

                    val imageContainer = if (iconStatus == "image") {
                        impl.d0(-469401900)
                        ks0.b(AppTheme.colors(composer).accent, 0.3f)
                    } else {
                        impl.d0(-469400560)
                        AppTheme.colors(composer).surface
                    }
                    impl.p(false)
                    val imageContent = if (iconStatus == "image") {
                        impl.d0(-469397269)
                        AppTheme.colors(composer).accent
                    } else {
                        impl.d0(-469396209)
                        AppTheme.colors(composer).textSecondary
                    }
                    impl.p(false)
                    val imageColors = h90.b(imageContainer, imageContent, AppTheme.colors(composer).focusedSurface, AppTheme.colors(composer).onFocusedSurface, 0L, 0L, composer, 240)
                    val imageBorder = if (iconStatus == "image") {
                        impl.d0(-469385629)
                        val width = spacing.borderWidth
                        val stroke = t15.g(AppTheme.colors(composer).accent, width)
                        val outline = pb6.b(cornerRadius)
                        val border = n60(stroke, outline)
                        impl.p(false)
                        border
                    } else {
                        impl.d0(-469378234)
                        impl.p(false)
                        n60.d
                    }
                    val imageFocusedStroke = AppTheme.borders(composer).stroke(spacing.borderWidth, 1.0f)
                    val imageFocusedShape = pb6.b(cornerRadius)
                    val imageButtonBorder = h90.a(imageBorder, n60(imageFocusedStroke, imageFocusedShape), composer, 28)
                    val imageShape = h90.d(pb6.b(cornerRadius), 30)
                    val imageChanged = impl.h(actions)
                    var onImageClick = impl.R()
                    if (imageChanged || onImageClick === empty) {
                        onImageClick = ActionsCallback(actions, 19)
                        impl.o0(onImageClick)
                    }
                    mk2.c(onImageClick as Function0<Unit>, null, false, null, imageShape, imageColors, imageButtonBorder, null, CollectionEditorSingletons.imageOptionContent, composer, 0, 384, 3390)
                    // Ends the cover button row opened at the first impl.h0 of this branch.
                    impl.p(true)

                    // Cover image URL field with preview
                    if (iconStatus == "image") {
                        // Opens the group for the image URL section, which exists only when the
                        // image button is highlighted. The else branch opens a different key and
                        // closes it at once, so both sides end with exactly one impl.p(false).
                        impl.d0(387730665)
                        yz3.l(composer, b.h(modifier, spacing.gapSmall))
                        val imageRowPolicy = xb6.a(yt.g(spacing.gapMedium), centerVertically, composer, 48)
                        val imageRowKeyHash = impl.T.hashCode()
                        val imageRowLocals = impl.l()
                        val imageRowModifier = zs0.N(composer, modifier)
                        impl.h0()
                        if (impl.S) {
                            impl.k(constructor)
                        } else {
                            impl.r0()
                        }
                        jt7.m(composer, imageRowPolicy, setMeasurePolicy)
                        jt7.m(composer, imageRowLocals, setLocals)
                        zz1.r(imageRowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                        jt7.m(composer, imageRowModifier, setModifier)
                        // A null coverImageUrl is shown as an empty field. Because image is chosen
                        // for any non-null URL, this field also appears for a blank URL.
                        val coverImageUrl = folder.coverImageUrl ?: ""
                        val imageUrlChanged = impl.h(actions)
                        var onImageUrlChange = impl.R()
                        if (imageUrlChanged || onImageUrlChange === empty) {
                            onImageUrlChange = ActionsValueCallback(actions, 19)
                            impl.o0(onImageUrlChange)
                        }
                        CollectionEditorFields.urlField(coverImageUrl, onImageUrlChange as Function1<String, Unit>, zb6.a(modifier, 1.0f), yz3.N(2131821381, composer), null, composer, 0, 16)
                        val currentCoverImageUrl = folder.coverImageUrl
                        // The preview is drawn only for a non-blank URL, so coverImageUrl = "   "
                        // shows the field but no preview.
                        if (currentCoverImageUrl != null && !currentCoverImageUrl.isBlank()) {
                            impl.d0(1787122714)
                            var onPreviewClick = impl.R()
                            // CoverPreviewClickCallback(0) captures neither actions nor folder, so
                            // it is built once and only the empty check can replace it.
                            if (onPreviewClick === empty) {
                                onPreviewClick = CoverPreviewClickCallback(0)
                                impl.o0(onPreviewClick)
                            }
                            // Both nested b calls here get spacing.thumbnailSize, whereas the logo
                            // preview below passes a fixed 100f to b.o.
                            val previewModifier = b.h(b.q(modifier, spacing.thumbnailSize), spacing.thumbnailSize)
                            t15.h(
                                onPreviewClick as Function0<Unit>, previewModifier, null, ad0.e(pb6.b(cornerRadius), 6),
                                ad0.b(AppTheme.colors(composer).surface, 0L, composer, 0, 62), ad0.d(1.0f, 5), null, null,
                                ix0.G(555712526, FolderPreviewContent(3, folder), composer), composer, 805306374, 452,
                            )
                            impl.p(false)
                        } else {
                            impl.d0(1788240357)
                            impl.p(false)
                        }
                        // The first call ends the URL row opened just above and the second ends
                        // the image section group, closing them in the reverse of the order they
                        // were opened.
                        impl.p(true)
                        impl.p(false)
                    } else {
                        impl.d0(389601732)
                        impl.p(false)
                    }

                    // Focus GIF URL field and toggle card
                    yz3.l(composer, b.h(modifier, spacing.gapMedium))
                    val focusGifLabel = yz3.N(2131821188, composer)
                    val focusGifLabelStyle = (impl.j(typographyLocal) as cl8).m
                    eu7.b(focusGifLabel, null, AppTheme.colors(composer).textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, focusGifLabelStyle, composer, 0, 0, 65530)
                    yz3.l(composer, b.h(modifier, spacing.gapSmall))
                    val focusGifUrl = folder.focusGifUrl ?: ""
                    val focusGifChanged = impl.h(actions)
                    var onFocusGifChange = impl.R()
                    if (focusGifChanged || onFocusGifChange === empty) {
                        onFocusGifChange = ActionsValueCallback(actions, 20)
                        impl.o0(onFocusGifChange)
                    }
                    CollectionEditorFields.urlField(focusGifUrl, onFocusGifChange as Function1<String, Unit>, b.f(modifier, 1.0f), yz3.N(2131821215, composer), null, composer, 384, 16)
                    yz3.l(composer, b.h(modifier, spacing.gapMedium))
                    val toggleCardModifier = b.f(modifier, 1.0f)
                    val toggleCardColors = ad0.b(AppTheme.colors(composer).surface, AppTheme.colors(composer).focusedSurface, composer, 0, 58)
                    val toggleStroke = AppTheme.borders(composer).stroke(spacing.borderWidth, 1.0f)
                    val toggleOutline = pb6.b(cornerRadius)
                    val toggleCardBorder = ad0.a(null, n60(toggleStroke, toggleOutline), composer, 5)
                    val toggleCardScale = ad0.d(1.0f, 5)
                    val toggleCardShape = ad0.e(pb6.b(cornerRadius), 6)
                    // Boolean or, unlike ||, calls both impl.h(actions) and impl.f(folder) on
                    // every pass. The card callback is rebuilt when either one reports a change,
                    // because FolderActionCallback captures both.
                    val toggleChanged = impl.h(actions) or impl.f(folder)
                    var onToggleClick = impl.R()
                    if (toggleChanged || onToggleClick === empty) {
                        onToggleClick = FolderActionCallback(1, actions, folder)
                        impl.o0(onToggleClick)
                    }
                    // The card nests a new CollectionFolderContent with variant 4, which reaches
                    // invoke's else branch and draws the title plus a switch for
                    // folder.focusGifEnabled. This card passes 1.0f to ad0.d, where variant 2
                    // passes 1.02f.
                    t15.h(
                        onToggleClick as Function0<Unit>, toggleCardModifier, null, toggleCardShape, toggleCardColors, toggleCardScale, toggleCardBorder, null,
                        ix0.G(-693367564, CollectionFolderContent(4, actions, folder), composer), composer, 805306416, 388,
                    )

                    // Hero backdrop URL field with preview
                    yz3.l(composer, b.h(modifier, spacing.gapMedium))
                    val backdropLabel = yz3.N(2131821196, composer)
                    val backdropLabelStyle = (impl.j(typographyLocal) as cl8).m
                    eu7.b(backdropLabel, null, AppTheme.colors(composer).textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, backdropLabelStyle, composer, 0, 0, 65530)
                    yz3.l(composer, b.h(modifier, spacing.gapSmall))
                    // The backdrop row repeats the image row's setup and reuses the constructor
                    // and mz0 setter values captured for the button row.
                    val backdropRowPolicy = xb6.a(yt.g(spacing.gapMedium), centerVertically, composer, 48)
                    val backdropRowKeyHash = impl.T.hashCode()
                    val backdropRowLocals = impl.l()
                    val backdropRowModifier = zs0.N(composer, modifier)
                    impl.h0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.r0()
                    }
                    jt7.m(composer, backdropRowPolicy, setMeasurePolicy)
                    jt7.m(composer, backdropRowLocals, setLocals)
                    zz1.r(backdropRowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    jt7.m(composer, backdropRowModifier, setModifier)
                    // A null heroBackdropUrl is shown as empty, and edits go to
                    // ActionsValueCallback with code 16.
                    val heroBackdropUrl = folder.heroBackdropUrl ?: ""
                    val backdropChanged = impl.h(actions)
                    var onBackdropChange = impl.R()
                    if (backdropChanged || onBackdropChange === empty) {
                        onBackdropChange = ActionsValueCallback(actions, 16)
                        impl.o0(onBackdropChange)
                    }
                    CollectionEditorFields.urlField(heroBackdropUrl, onBackdropChange as Function1<String, Unit>, zb6.a(modifier, 1.0f), yz3.N(2131821216, composer), null, composer, 0, 16)
                    val currentBackdropUrl = folder.heroBackdropUrl
                    // Follows the same rule as the cover preview: a non-blank URL adds a preview
                    // built from FolderPreviewContent(1, folder), with a PreviewClickCallback(28)
                    // created once. Otherwise an empty group with its own key keeps the d0 and p
                    // calls paired.
                    if (currentBackdropUrl != null && !currentBackdropUrl.isBlank()) {
                        impl.d0(1513421352)
                        var onBackdropPreviewClick = impl.R()
                        if (onBackdropPreviewClick === empty) {
                            onBackdropPreviewClick = PreviewClickCallback(28)
                            impl.o0(onBackdropPreviewClick)
                        }
                        t15.h(
                            onBackdropPreviewClick as Function0<Unit>,
                            b.h(b.q(modifier, spacing.thumbnailSize), spacing.thumbnailSize), null, ad0.e(pb6.b(cornerRadius), 6),
                            ad0.b(AppTheme.colors(composer).surface, 0L, composer, 0, 62), ad0.d(1.0f, 5), null, null,
                            ix0.G(-654226966, FolderPreviewContent(1, folder), composer), composer, 805306374, 452,
                        )
                        impl.p(false)
                    } else {
                        impl.d0(1514467881)
                        impl.p(false)
                    }
                    // Ends the backdrop row, so the video label and field below sit outside it.
                    impl.p(true)

                    // Hero video URL field
                    yz3.l(composer, b.h(modifier, spacing.gapMedium))
                    val videoLabel = yz3.N(2131821197, composer)
                    val videoLabelStyle = (impl.j(typographyLocal) as cl8).m
                    eu7.b(videoLabel, null, AppTheme.colors(composer).textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, videoLabelStyle, composer, 0, 0, 65530)
                    yz3.l(composer, b.h(modifier, spacing.gapSmall))
                    // The video field has no row and no preview. A null heroVideoUrl is shown as
                    // empty, and edits go to code 17.
                    val heroVideoUrl = folder.heroVideoUrl ?: ""
                    val videoChanged = impl.h(actions)
                    var onVideoChange = impl.R()
                    if (videoChanged || onVideoChange === empty) {
                        onVideoChange = ActionsValueCallback(actions, 17)
                        impl.o0(onVideoChange)
                    }
                    CollectionEditorFields.urlField(heroVideoUrl, onVideoChange as Function1<String, Unit>, b.f(modifier, 1.0f), yz3.N(2131821217, composer), null, composer, 384, 16)

                    // Title logo URL field with preview
                    yz3.l(composer, b.h(modifier, spacing.gapMedium))
                    val logoLabel = yz3.N(2131821243, composer)
                    val logoLabelStyle = (impl.j(typographyLocal) as cl8).m
                    eu7.b(logoLabel, null, AppTheme.colors(composer).textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, logoLabelStyle, composer, 0, 0, 65530)
                    yz3.l(composer, b.h(modifier, spacing.gapSmall))
                    // The logo row has the same setup as the backdrop row; edits go to code 18,
                    // and the preview uses FolderPreviewContent(2, folder) with
                    // PreviewClickCallback(29).
                    val logoRowPolicy = xb6.a(yt.g(spacing.gapMedium), centerVertically, composer, 48)
                    val logoRowKeyHash = impl.T.hashCode()
                    val logoRowLocals = impl.l()
                    val logoRowModifier = zs0.N(composer, modifier)
                    impl.h0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.r0()
                    }
                    jt7.m(composer, logoRowPolicy, setMeasurePolicy)
                    jt7.m(composer, logoRowLocals, setLocals)
                    zz1.r(logoRowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    jt7.m(composer, logoRowModifier, setModifier)
                    val titleLogoUrl = folder.titleLogoUrl ?: ""
                    val logoChanged = impl.h(actions)
                    var onLogoChange = impl.R()
                    if (logoChanged || onLogoChange === empty) {
                        onLogoChange = ActionsValueCallback(actions, 18)
                        impl.o0(onLogoChange)
                    }
                    CollectionEditorFields.urlField(titleLogoUrl, onLogoChange as Function1<String, Unit>, zb6.a(modifier, 1.0f), yz3.N(2131821219, composer), null, composer, 0, 16)
                    val currentLogoUrl = folder.titleLogoUrl
                    if (currentLogoUrl != null && !currentLogoUrl.isBlank()) {
                        impl.d0(-2049383230)
                        var onLogoPreviewClick = impl.R()
                        if (onLogoPreviewClick === empty) {
                            onLogoPreviewClick = PreviewClickCallback(29)
                            impl.o0(onLogoPreviewClick)
                        }
                        // This preview passes 100f to the inner b.o, while every other preview
                        // passes spacing.thumbnailSize, so it is the only preview whose two sizes
                        // can differ.
                        t15.h(
                            onLogoPreviewClick as Function0<Unit>,
                            b.h(b.q(modifier, 100f), spacing.thumbnailSize), null, ad0.e(pb6.b(cornerRadius), 6),
                            ad0.b(AppTheme.colors(composer).surface, 0L, composer, 0, 62), ad0.d(1.0f, 5), null, null,
                            ix0.G(809411051, FolderPreviewContent(2, folder), composer), composer, 805306374, 452,
                        )
                        impl.p(false)
                    } else {
                        impl.d0(-2048362648)
                        impl.p(false)
                    }
                    // Ends the logo row, the last layout still open in variant 0.
                    impl.p(true)
                } else {
                    impl.X()
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as vz0
                val changed = changedArg as Int
                val impl = composer as qd2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    // Variant 1 draws a label, a spacer, then a row with one button per
                    // PosterShape; each button's callback captures actions and its shape.
                    val tileShapeLabel = yz3.N(2131821242, composer)
                    val typographyLocal = fl8.a
                    val tileShapeLabelStyle = (impl.j(typographyLocal) as cl8).m
                    eu7.b(tileShapeLabel, null, (impl.j(ThemeLocals.colors) as ThemeColors).textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, tileShapeLabelStyle, composer, 0, 0, 65530)
                    yz3.l(composer, b.h(modifier, Spacing.current.gapSmall))
                    // One focus requester per shape, remembered across recompositions
                    var remembered = impl.R()
                    // The map is created on the first pass only and is keyed by every PosterShape
                    // entry, so the !! lookup below always finds a value.
                    if (remembered === empty) {
                        val created = PosterShape.entries.associateWith { w62() }
                        impl.o0(created)
                        remembered = created
                    }
                    val focusRequesters = remembered as Map<PosterShape, w62>
                    val arrangement = yt.g(Spacing.current.gapMedium)
                    // The fallback callback captures focusRequesters and folder but is rebuilt
                    // only when impl.f(folder) reports a change or the slot is empty; the
                    // remembered map is never replaced, so it needs no check of its own.
                    val folderChanged = impl.f(folder)
                    var fallbackFocus = impl.R()
                    if (folderChanged || fallbackFocus === empty) {
                        fallbackFocus = BoundCallback(focusRequesters, folder, 11)
                        impl.o0(fallbackFocus)
                    }
                    val rowModifier = modifier.focusRestorer(fallbackFocus as () -> w62)
                    val rowPolicy = xb6.a(arrangement, z80.p, composer, 0)
                    val rowKeyHash = impl.T.hashCode()
                    val rowLocals = impl.l()
                    val rowMaterialized = zs0.N(composer, rowModifier)
                    val constructor = mz0.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.r0()
                    }
                    jt7.m(composer, rowPolicy, mz0.f)
                    jt7.m(composer, rowLocals, mz0.e)
                    jt7.m(composer, rowKeyHash, mz0.g)
                    jt7.l(composer, mz0.h)
                    jt7.m(composer, rowMaterialized, mz0.d)
                    // This group wraps the whole loop and is closed by impl.p(false) after the
                    // loop, before the row's impl.p(true).
                    impl.d0(-1925921552)
                    // Buttons are emitted in PosterShape.entries order, and each one picks its own
                    // group key and label for zz1.g.
                    for (shape in PosterShape.entries) {
                        val groupKey: Int
                        val labelRes: Int
                        // Only POSTER, LANDSCAPE and SQUARE have a case. Any other entry reaches
                        // the else branch, which throws what t31.h returns, so adding a
                        // PosterShape value requires a case here with its own group key.
                        when (shape) {
                            PosterShape.POSTER -> {
                                groupKey = -1669012712
                                labelRes = 2131821228
                            }
                            PosterShape.LANDSCAPE -> {
                                groupKey = -1669009194
                                labelRes = 2131821230
                            }
                            PosterShape.SQUARE -> {
                                groupKey = -1669005832
                                labelRes = 2131821229
                            }
                            else -> throw t31.h(impl, -1669014486, false)
                        }
                        val label = zz1.g(impl, groupKey, labelRes, composer, false)
                        // A shape is selected only when it equals folder.tileShape, so at most one
                        // button is highlighted. The colour and border choices below use the same
                        // d0 and p(false) pairing as the cover buttons.
                        val selected = folder.tileShape == shape
                        // Each button gets its own remembered w62 from the map, the same instances
                        // the fallback callback captured.
                        val buttonModifier = modifier.focusRequester(focusRequesters[shape]!!)
                        val containerColor = if (selected) {
                            impl.d0(-1668989486)
                            ks0.b((impl.j(ThemeLocals.colors) as ThemeColors).accent, 0.3f)
                        } else {
                            impl.d0(-1668988146)
                            (impl.j(ThemeLocals.colors) as ThemeColors).surface
                        }
                        impl.p(false)
                        val contentColor = if (selected) {
                            impl.d0(-1668985047)
                            (impl.j(ThemeLocals.colors) as ThemeColors).accent
                        } else {
                            impl.d0(-1668983987)
                            (impl.j(ThemeLocals.colors) as ThemeColors).textSecondary
                        }
                        impl.p(false)
                        val colorsLocal = ThemeLocals.colors
                        val buttonColors = h90.b(containerColor, contentColor, (impl.j(colorsLocal) as ThemeColors).focusedSurface, (impl.j(colorsLocal) as ThemeColors).onFocusedSurface, 0L, 0L, composer, 240)
                        val border = if (selected) {
                            impl.d0(-1668973075)
                            val width = Spacing.current.borderWidth
                            val stroke = t15.g((impl.j(colorsLocal) as ThemeColors).accent, width)
                            val outline = pb6.b(ShapeTokens.current.cornerRadius)
                            val selectedBorder = n60(stroke, outline)
                            impl.p(false)
                            selectedBorder
                        } else {
                            impl.d0(-1668965308)
                            impl.p(false)
                            n60.d
                        }
                        val focusedStroke = (impl.j(ThemeLocals.borders) as ThemeBorders).stroke(Spacing.current.borderWidth, 1.0f)
                        val cornerRadius = ShapeTokens.current.cornerRadius
                        val focusedShape = pb6.b(cornerRadius)
                        val buttonBorder = h90.a(border, n60(focusedStroke, focusedShape), composer, 28)
                        val buttonShape = h90.d(pb6.b(cornerRadius), 30)
                        // Boolean or evaluates both checks on every iteration. The callback
                        // captures actions and this shape; for example, SQUARE's callback is
                        // BoundCallback(actions, SQUARE, 12).
                        val clickChanged = impl.h(actions) or impl.d(shape.ordinal)
                        var onShapeClick = impl.R()
                        if (clickChanged || onShapeClick === empty) {
                            onShapeClick = BoundCallback(actions, shape, 12)
                            impl.o0(onShapeClick)
                        }
                        // The label from zz1.g is wrapped in ShapeLabelContent(label, 0). Here
                        // buttonModifier is passed and the last flag is 3388, whereas the cover
                        // buttons pass null and 3390.
                        mk2.c(
                            onShapeClick as Function0<Unit>, buttonModifier, false, null, buttonShape, buttonColors, buttonBorder, null,
                            ix0.G(534782672, ShapeLabelContent(label, 0), composer), composer, 0, 384, 3388,
                        )
                    }
                    // Closes the loop group, after which impl.p(true) closes the row.
                    impl.p(false)
                    impl.p(true)
                } else {
                    impl.X()
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as vz0
                val changed = changedArg as Int
                val impl = composer as qd2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    // Variant 2 emits only a clickable card through t15.h, with no layout of its
                    // own. Its content is a new instance with variant 3, which runs
                    // hideTitleCardContent.
                    val cardModifier = b.f(modifier, 1.0f)
                    val colorsLocal = ThemeLocals.colors
                    val cardColors = ad0.b((impl.j(colorsLocal) as ThemeColors).surface, (impl.j(colorsLocal) as ThemeColors).focusedSurface, composer, 0, 58)
                    val bordersLocal = ThemeLocals.borders
                    val focusedStroke = (impl.j(bordersLocal) as ThemeBorders).stroke(Spacing.current.borderWidth, 1.0f)
                    val cornerRadius = ShapeTokens.current.cornerRadius
                    val focusedShape = pb6.b(cornerRadius)
                    val cardBorder = ad0.a(null, n60(focusedStroke, focusedShape), composer, 5)
                    val cardShape = ad0.e(pb6.b(cornerRadius), 6)
                    // This card passes 1.02f, while the other cards in this file pass 1.0f.
                    val cardScale = ad0.d(1.02f, 5)
                    // Both checks run because of or. FolderActionCallback(0, ...) captures actions
                    // and folder, so a new folder yields a new callback.
                    val clickChanged = impl.h(actions) or impl.f(folder)
                    var onCardClick = impl.R()
                    if (clickChanged || onCardClick === empty) {
                        onCardClick = FolderActionCallback(0, actions, folder)
                        impl.o0(onCardClick)
                    }
                    t15.h(
                        onCardClick as Function0<Unit>, cardModifier, null, cardShape, cardColors, cardScale, cardBorder, null,
                        ix0.G(-1715391882, CollectionFolderContent(3, actions, folder), composer), composer, 805306416, 388,
                    )
                } else {
                    impl.X()
                }
                return Unit
            }
            3 -> return hideTitleCardContent(scope, composerArg, changedArg)
            else -> {
                val composer = composerArg as vz0
                val changed = changedArg as Int
                val impl = composer as qd2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    // Variant 4, also reached by any variant outside 0 to 3, draws a row with the
                    // focus GIF title and a switch bound to folder.focusGifEnabled. It appears
                    // only inside the card of variant 0.
                    val rowModifier = mk2.d0(b.f(modifier, 1.0f), Spacing.current.contentPadding, 14)
                    val centerVertically = z80.q
                    val rowPolicy = xb6.a(yt.f, centerVertically, composer, 54)
                    val rowKeyHash = impl.T.hashCode()
                    val rowLocals = impl.l()
                    val rowMaterialized = zs0.N(composer, rowModifier)
                    val constructor = mz0.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.r0()
                    }
                    jt7.m(composer, rowPolicy, mz0.f)
                    jt7.m(composer, rowLocals, mz0.e)
                    jt7.m(composer, rowKeyHash, mz0.g)
                    jt7.l(composer, mz0.h)
                    jt7.m(composer, rowMaterialized, mz0.d)
                    val title = yz3.N(2131821220, composer)
                    val typographyLocal = fl8.a
                    val titleStyle = (impl.j(typographyLocal) as cl8).j
                    eu7.b(title, null, (impl.j(ThemeLocals.colors) as ThemeColors).textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    val focusGifEnabled = folder.focusGifEnabled
                    val actionsChanged = impl.h(actions)
                    var onCheckedChange = impl.R()
                    // Rebuilt only when actions changes or the slot is empty; folder is not
                    // checked, because ActionsValueCallback(actions, 23) captures actions alone.
                    if (actionsChanged || onCheckedChange === empty) {
                        onCheckedChange = ActionsValueCallback(actions, 23)
                        impl.o0(onCheckedChange)
                    }
                    // Passes null where the hide-title switch passes the result of r66.s, and uses
                    // 124 as the last flag, where that switch uses 92.
                    uo7.a(focusGifEnabled, onCheckedChange as Function1<Boolean, Unit>, null, false, null, composer, 0, 124)
                    // Closes the row opened above; only this one layout is open in variant 4.
                    impl.p(true)
                } else {
                    impl.X()
                }
                return Unit
            }
        }
    }
}
