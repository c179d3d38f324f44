/*
 * Builds an account and sign-in screen from Jetpack Compose runtime calls written out in plain
 * Java. AuthScreen obtains a SettingsViewModel and reads its uiState. It treats the user as signed
 * in when the auth state is a FullAccount, starts effects keyed on parts of that state, and lays
 * out a row with AccountSection on the left and ProfileItem in a fixed-width panel on the right.
 * ProfileItem picks one of ScoreSection, a TagChip or ProfileCard. ProfileCard shows a QR image or
 * a placeholder and hands the code to CodeSection, which formats it and adds a RemainingTime
 * countdown. Every composable follows one pattern: fold parameter comparisons into a dirty bit
 * mask, skip the body when nothing relevant changed, and register a restart block built from the
 * same arguments.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import android.graphics.Bitmap;

import com.sysalin.tv.domain.model.AuthState;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KFunction;
import kotlin.text.StringsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.internal.InlineClassHelperKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.material3.Typography;
import androidx.tv.material3.Border;
import androidx.tv.material3.ColorScheme;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.EffectsKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import java.util.Arrays;
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;

/**
 * Holds only static members: the shared color constants and the composable functions, which call
 * one another as described at the top.
 */
public abstract class AuthScreensKt {
    public static final int $stable;
    /**
     * Used for the heading, the code text and the content color of both action controls.
     */
    public static final long PrimaryTextColor;
    /**
     * Used for the subtitle, the user id, the title line, status messages, the code instructions
     * and the countdown.
     */
    public static final long SecondaryTextColor;
    /**
     * Fills the right-hand panel behind ProfileItem in AuthScreen.
     */
    public static final long HairlineTint;
    public static final long CardTint;
    /**
     * Used for the signed-in chip background, the QR placeholder fill and the action controls'
     * container color.
     */
    public static final long DividerTint;
    /**
     * Used for the QR placeholder outline and the border of both action controls.
     */
    public static final long FocusTint;

    static {
        $stable = 0;
        PrimaryTextColor = ng0.f(4294309880L);
        SecondaryTextColor = ng0.f(4288060579L);
        // All four tints derive from white with factors 0.022, 0.07, 0.05 and 0.09, so changing
        // the base moves all of them together.
        long baseColor = Oz0Kt.getD(Color.Companion);
        // Each tint is computed once when the class initializes, so composables read a ready long
        // instead of deriving a color on every pass.
        HairlineTint = Oz0Kt.b(Color.Companion, baseColor, 0.022F);
        CardTint = Oz0Kt.b(Color.Companion, baseColor, 0.07F);
        DividerTint = Oz0Kt.b(Color.Companion, baseColor, 0.05F);
        FocusTint = Oz0Kt.b(Color.Companion, baseColor, 0.09F);
    }

    /**
     * Shows four numbers, each above its label, in an equal-width row between two thin bands.
     * While loading, every value is the literal "...". Otherwise a null scores object makes each
     * value "0". Example: loading false with first 12 and the rest 0 gives "12", "0", "0", "0".
     * Only scores and loading take part in the skip decision; the four labels are read from
     * resources each time the body runs.
     */
    public static final void ScoreSection(ScoreData scores, boolean loading, Composer $composer, int $changed) {
        Shape shape = i5a.r;
        Composer composer = (Composer) $composer;
        composer.startRestartGroup(959578153);
        // Each parameter owns a three-bit slot. scores writes 4 when it compared changed and 2
        // when equal; loading writes 32 or 16. Bits the caller already set in $changed are kept by
        // the OR.
        int dirty = $changed | (composer.changed(scores) ? 4 : 2) | (composer.changed(loading) ? 32 : 16);
        // 0x13 keeps bit 0 and the low bits of the scores and loading slots. 18 is 2 + 16, the
        // value when both comparisons returned false and bit 0 is clear. Every other combination
        // runs the body; that one runs skipToGroupEnd() instead.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            List values;
            if (loading) {
                values = CollectionsKt.listOf(new String[]{"...", "...", "...", "..."});
            } else {
                values = CollectionsKt.listOf(new String[]{String.valueOf(scores != null ? scores.first : 0),
                        String.valueOf(scores != null ? scores.second : 0), String.valueOf(scores != null ? scores.third : 0),
                        String.valueOf(scores != null ? scores.fourth : 0)});
            }
            // Must stay the same length as values, because the loop below reads both lists with
            // one index; a fifth value without a fifth label would throw
            // IndexOutOfBoundsException.
            List labels = CollectionsKt.listOf(new String[]{m57.O(2131820639, composer), m57.O(2131820641, composer),
                    m57.O(2131820640, composer), m57.O(2131820642, composer)});
            Modifier base = Modifier.Companion;
            Modifier columnModifier = androidx.compose.foundation.layout.b.f(base, 1.0F);
            Arrangement.Horizontal startArrangement = qv.a;
            mg5.Scale dimens = mg5.a;
            MeasurePolicy columnPolicy = k01.a(qv.g(dimens.e), if0.s, composer, 0);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ph0.K(composer, columnModifier);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = r61.b;
            // startReusableNode opens a layout node. On first composition getInserting() is true
            // and a node is built with the shared constructor; later passes reuse the existing
            // node. The matching endNode comes after the bottom band, so everything in between
            // becomes a child of this column.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = r61.f;
            // Each value computed above is paired with its r61 setter through o67.U, in the order
            // policy, locals, key, check, modifier; every other node in this file repeats the same
            // sequence.
            o67.U(composer, columnPolicy, setMeasurePolicy);
            Function2 setLocalMap = r61.e;
            o67.U(composer, localMap, setLocalMap);
            Integer boxedKey = compositeKey;
            Function2 setCompositeKey = r61.g;
            o67.U(composer, boxedKey, setCompositeKey);
            Function1 nodeCheck = r61.h;
            o67.R(composer, nodeCheck);
            Function2 setModifier = r61.d;
            o67.U(composer, materialized, setModifier);
            // Top band: full width, drawn with a theme-derived color at factor 0.8 and shape
            // i5a.r. An identical band follows the row, so the cells sit between two lines.
            nd0.a(i5a.h(androidx.compose.foundation.layout.b.h(androidx.compose.foundation.layout.b.f(base, 1.0F), dimens.b),
                    Oz0Kt.b(Color.Companion, He5Kt.getX((ColorScheme) composer.consume(pw8.a)), 0.8F), shape), composer, 0);
            Modifier rowModifier = androidx.compose.foundation.layout.b.f(base, 1.0F);
            Alignment.Vertical centerVertically = if0.q;
            MeasurePolicy rowPolicy = h67.a(qv.a, centerVertically, composer, 48);
            int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ph0.K(composer, rowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            o67.U(composer, rowPolicy, setMeasurePolicy);
            o67.U(composer, rowLocalMap, setLocalMap);
            // lq0.u receives the key, key setter and node check that the column above applied with
            // separate calls.
            lq0.u(rowKey, composer, setCompositeKey, composer, nodeCheck);
            o67.U(composer, rowMaterialized, setModifier);
            // Wrapping the loop in its own replace group keeps the cells and dividers together as
            // one group in the slot table.
            composer.startReplaceGroup(504419158);
            int size = values.size();
            // Each pass adds one InfoRow with weight 1, so the four cells split the row width
            // equally. With four values getLastIndex is 3, so dividers follow indexes 0, 1 and 2,
            // which gives three dividers and none after the last cell.
            for (int index = 0; index < size; index++) {
                String value = (String) values.get(index);
                String label = (String) labels.get(index);
                if (!(1.0F > 0.0)) {
                    InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero");
                }
                InfoRow(value, label, new LayoutWeightElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), composer, 0);
                // The divider and the empty group carry different keys, so Compose can tell the
                // two cases apart; the last cell always takes the empty group.
                if (index != CollectionsKt.getLastIndex(values)) {
                    composer.startReplaceGroup(-1664091596);
                    nd0.a(i5a.h(androidx.compose.foundation.layout.b.q(androidx.compose.foundation.layout.b.h(base, 44),
                            mg5.a.b), Oz0Kt.b(Color.Companion, He5Kt.getX((ColorScheme) composer.consume(pw8.a)), 0.75F), shape), composer, 0);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1663800413);
                    composer.endReplaceGroup();
                }
            }
            composer.endReplaceGroup();
            // Closes the row. The band after it is a sibling of the row inside the column, and the
            // second endNode closes the column.
            composer.endNode();
            nd0.a(i5a.h(androidx.compose.foundation.layout.b.h(androidx.compose.foundation.layout.b.f(base, 1.0F),
                    mg5.a.b), Oz0Kt.b(Color.Companion, He5Kt.getX((ColorScheme) composer.consume(pw8.a)), 0.8F), shape), composer, 0);
            composer.endNode();
        } else {
            // Leaves the content composed earlier in place, because neither input compared
            // changed.
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only when the body read something that can invalidate
        // it. The object passed to updateScope carries the same scores, loading and $changed, so
        // the scope can run this function again on its own.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new e20(scores, loading, $changed));
        }
    }

    /**
     * Centers a value above its label in a column padded through c82.D0. Each text gets its own
     * theme style and color, with a gap of mg5.a.c between them. Both text calls receive 3 in the
     * eighth position, the same literal other calls in this file name centered.
     */
    public static final void InfoRow(String value, String label, Modifier modifier, Composer $composer, int $changed) {
        Composer composer = (Composer) $composer;
        composer.startRestartGroup(1768196968);
        // Slots: value 4 or 2, label 32 or 16, modifier 256 or 128. Mask 0x93 keeps bits 0, 1, 4
        // and 7. 146 is 2+16+128, so the body is skipped only when all three compared equal and
        // bit 0 is clear. Example: only the label changed gives 2+32+128, which masks to 130, so
        // the body runs.
        int dirty = $changed | (composer.changed(value) ? 4 : 2) | (composer.changed(label) ? 32 : 16) | (composer.changed(modifier) ? 256 : 128);
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            Modifier padded = c82.D0(modifier, 0.0F, 6, 1);
            Alignment.Horizontal centerHorizontally = if0.t;
            MeasurePolicy columnPolicy = k01.a(qv.c, centerHorizontally, composer, 48);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ph0.K(composer, padded);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = r61.b;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            o67.U(composer, columnPolicy, r61.f);
            o67.U(composer, localMap, r61.e);
            o67.U(composer, compositeKey, r61.g);
            o67.R(composer, r61.h);
            o67.U(composer, materialized, r61.d);
            ProvidableCompositionLocal typographyLocal = xl9.a;
            TextStyle valueStyle = Ul9Kt.getH((Typography) composer.consume(typographyLocal));
            ProvidableCompositionLocal colorsLocal = pw8.a;
            // dirty & 0xe passes the value's comparison bits to the text call, so it can reuse the
            // result already computed here.
            ku8.b(value, null, He5Kt.getL((ColorScheme) composer.consume(colorsLocal)), 0L, null, null, 0L, 3, 0L, 0, false, 0, 0, null,
                    valueStyle, composer, dirty & 0xe, 0, 65018);
            float gap = mg5.a.c;
            h37.c(composer, androidx.compose.foundation.layout.b.h(Modifier.Companion, gap));
            TextStyle labelStyle = Ul9Kt.getL((Typography) composer.consume(typographyLocal));
            // dirty >> 3 & 0xe moves the label's slot from bits 4-6 down to bits 1-3, the position
            // the text call reads for its first argument; for example 32 becomes 4.
            ku8.b(label, null, He5Kt.getM((ColorScheme) composer.consume(colorsLocal)), 0L, null, null, 0L, 3, 0L, 0, false, 0, 0, null,
                    labelStyle, composer, dirty >> 3 & 0xe, 0, 65018);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new g20($changed, 0, modifier, value, label));
        }
    }

    /**
     * Left-hand column: an image, a heading and, when signedIn, a subtitle, then the account's
     * email, user id and content profile rows. The account block needs both signedIn and a
     * non-null account. With signedIn true and account null, the subtitle shows but the email
     * block does not. AuthScreen sets signedIn exactly when account is non-null, so from there
     * both blocks appear together.
     */
    public static final void AccountSection(Modifier modifier, boolean signedIn, AuthState.FullAccount account, Composer $composer,
            int $changed) {
        Composer composer = (Composer) $composer;
        composer.startRestartGroup(970079300);
        // The fourth slot comes from composer.changed(false), a constant rather than a parameter.
        // Mask 0x493 keeps bits 0, 1, 4, 7 and 10, and 1170 is 2+16+128+1024, the value when every
        // comparison returned false and bit 0 is clear.
        int dirty = $changed | (composer.changed(modifier) ? 4 : 2) | (composer.changed(signedIn) ? 32 : 16)
                | (composer.changed(account) ? 256 : 128) | (composer.changed(false) ? 2048 : 1024);
        if (composer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            Alignment.Horizontal centerHorizontally = if0.s;
            MeasurePolicy columnPolicy = k01.a(qv.e, centerHorizontally, composer, 54);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ph0.K(composer, modifier);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = r61.b;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            o67.U(composer, columnPolicy, r61.f);
            o67.U(composer, localMap, r61.e);
            o67.U(composer, compositeKey, r61.g);
            o67.R(composer, r61.h);
            o67.U(composer, materialized, r61.d);
            String logoDescription = m57.O(2131821086, composer);
            Modifier base = Modifier.Companion;
            j5a.f(androidx.compose.foundation.layout.b.h(base, 60), logoDescription, na1.b, 0.0F, null, composer, 390, 24);
            String heading = lq0.k(base, 32, composer, 2131820923, composer);
            Modifier headingWidth = androidx.compose.foundation.layout.b.s(base, 0.0F, 440, 1);
            ProvidableCompositionLocal typographyLocal = xl9.a;
            TextStyle headingBase = Ul9Kt.getA((Typography) composer.consume(typographyLocal));
            long headingSize = o67.E(40);
            long headingLineHeight = o67.E(45);
            FontWeight headingWeight = FontWeight.Companion.getSemiBold();
            // The heading style layers PrimaryTextColor, the headingSize and headingLineHeight
            // values (built from 40 and 45) and semi-bold weight onto the theme's style through
            // Gv8Kt.a.
            ku8.b(heading, headingWidth, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    Gv8Kt.a(TextStyle.Companion, headingBase, PrimaryTextColor, headingSize, headingWeight, null, 0L, 0L, null, 0, 0,
                            headingLineHeight, null, null, 16646136), composer, 48, 0, 65532);
            // When signed out, an empty replace group under its own key replaces the subtitle
            // block, so the two states never share a group in the slot table.
            if (!signedIn) {
                composer.startReplaceGroup(-561117656);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-561717320);
                h37.c(composer, androidx.compose.foundation.layout.b.h(base, 18));
                int groupKey;
                int subtitleRes;
                if (signedIn) {
                    groupKey = -561622026;
                    subtitleRes = 2131820912;
                } else {
                    groupKey = -561534792;
                    subtitleRes = 2131820899;
                }
                String subtitle = lq0.j(composer, groupKey, subtitleRes, composer, false);
                Modifier subtitleWidth = androidx.compose.foundation.layout.b.s(base, 0.0F, 400, 1);
                TextStyle subtitleBase = Ul9Kt.getJ((Typography) composer.consume(typographyLocal));
                // Subtitle values are built from 17 and 26 and combined with SecondaryTextColor
                // and normal weight, in the same way as the heading.
                long subtitleSize = o67.E(17);
                long subtitleLineHeight = o67.E(26);
                FontWeight subtitleWeight = FontWeight.Companion.getNormal();
                ku8.b(subtitle, subtitleWidth, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        Gv8Kt.a(TextStyle.Companion, subtitleBase, SecondaryTextColor, subtitleSize, subtitleWeight, null, 0L, 0L, null, 0, 0,
                                subtitleLineHeight, null, null, 16646136), composer, 48, 0, 65532);
                composer.endReplaceGroup();
            }
            // The email, the user id and ContentProfileRows share one replace group, so they enter
            // and leave the composition together when either condition flips.
            if (signedIn && account != null) {
                composer.startReplaceGroup(-561055377);
                h37.c(composer, androidx.compose.foundation.layout.b.h(base, 24));
                // The email text uses its own color literal rather than one of the shared fields;
                // the user id below uses SecondaryTextColor.
                String email = account.getEmail();
                TextStyle emailStyle = Ul9Kt.getH((Typography) composer.consume(typographyLocal));
                ku8.b(email, null, ng0.f(4286381979L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, emailStyle,
                        composer, 384, 0, 65530);
                h37.c(composer, androidx.compose.foundation.layout.b.h(base, 6));
                String userId = account.getUserId();
                TextStyle userIdStyle = Ul9Kt.getL((Typography) composer.consume(typographyLocal));
                ku8.b(userId, null, SecondaryTextColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, userIdStyle,
                        composer, 384, 0, 65530);
                // The account's content profiles follow the account (ContentProfileRows).
                ContentProfileRowsKt.ContentProfileRows(composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-560600824);
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new y10(modifier, signedIn, account, $changed, 0));
        }
    }

    /**
     * Shows the QR image when state.qrBitmap is set. Otherwise, if the code is null or blank, it
     * shows a placeholder box holding a loading or idle message. With a code but no bitmap,
     * nothing is drawn in this spot. CodeSection always follows, and an error or status line comes
     * last when one is non-blank.
     */
    public static final void ProfileCard(ProfileUiState state, Composer $composer, int $changed) {
        Composer composer = (Composer) $composer;
        composer.startRestartGroup(-1115783394);
        int dirty;
        // State is compared here only when the caller left bits 1-2 empty; bit 3 (value 8) selects
        // changedInstance over changed. ProfileItem passes its state slot shifted down with 8
        // added, for example 16 >> 3 | 8 = 10. Then 10 & 6 is 2, and this comparison is skipped.
        if (($changed & 6) == 0) {
            dirty = $changed | ((($changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2);
        } else {
            dirty = $changed;
        }
        // Mask 3 keeps bit 0 and the equal bit; 2 means the state compared equal and bit 0 is
        // clear. With 10 from ProfileItem, 10 & 3 = 2, so the body may be skipped.
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            Bitmap qrBitmap = state.qrBitmap;
            String errorMessage = state.errorMessage;
            String code = state.code;
            boolean bitmapChanged = composer.changed(qrBitmap);
            Object cachedImage = composer.rememberedValue();
            // The image is rebuilt only when the bitmap compares as changed or the slot still
            // holds the empty marker. A null bitmap stores null, which sends the next check to the code
            // branches.
            if (bitmapChanged || cachedImage == y61.a) {
                Bitmap bitmap = state.qrBitmap;
                if (bitmap != null) {
                    cachedImage = AndroidImageBitmap_androidKt.asImageBitmap(bitmap);
                } else {
                    cachedImage = null;
                }
                composer.updateRememberedValue(cachedImage);
            }
            ImageBitmap qrImage = (ImageBitmap) cachedImage;
            Modifier base = Modifier.Companion;
            if (qrImage != null) {
                composer.startReplaceGroup(-1551004783);
                String description = m57.O(2131821095, composer);
                // The image and the placeholder both use b.n(base, 206), so the card keeps the
                // same footprint when it switches between them.
                Modifier sized = androidx.compose.foundation.layout.b.n(base, 206);
                long background = Oz0Kt.getD(Color.Companion);
                float corner = 8;
                kj0.h(qrImage, description, c82.B0(i5a.h(sized, background, c67.b(corner)), corner), na1.b, composer,
                        24576, 232);
                composer.endReplaceGroup();
            } else if (code == null || StringsKt.isBlank(code)) {
                composer.startReplaceGroup(-1550611982);
                Modifier sized = androidx.compose.foundation.layout.b.n(base, 206);
                float corner = 8;
                Shape shape = c67.b(corner);
                // The placeholder is filled with DividerTint and outlined with FocusTint, using
                // the same corner value as the QR image.
                Modifier placeholder = xp5.T(i5a.h(sized, DividerTint, shape), 1, FocusTint, c67.b(corner));
                MeasurePolicy boxPolicy = nd0.d(if0.k, false);
                int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                Modifier materialized = ph0.K(composer, placeholder);
                ComposeUiNode.Companion.getClass();
                Function0 constructor = r61.b;
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                o67.U(composer, boxPolicy, r61.f);
                o67.U(composer, localMap, r61.e);
                o67.U(composer, compositeKey, r61.g);
                o67.R(composer, r61.h);
                o67.U(composer, materialized, r61.d);
                int groupKey;
                int messageRes;
                // Only isLoading picks the message here; an error in the state does not change it,
                // because errors appear in the line below.
                if (state.isLoading) {
                    groupKey = -1470781633;
                    messageRes = 2131820917;
                } else {
                    groupKey = -1470780064;
                    messageRes = 2131820927;
                }
                String message = lq0.j(composer, groupKey, messageRes, composer, false);
                int centered = 3;
                ku8.b(message, null, SecondaryTextColor, 0L, null, null, 0L, centered, 0L, 0, false, 0, 0, null, null,
                        composer, 384, 0, 130554);
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1549979644);
                composer.endReplaceGroup();
            }
            String webUrl = state.webUrl;
            String displayCode = state.displayCode;
            // displayCode wins when non-null. For example, code "ABC123" with displayCode "XYZ"
            // passes "XYZ"; CodeSection then decides whether and how the code is shown.
            CodeSection(webUrl, displayCode == null ? code : displayCode, state.expiresAtMillis, state.isLoading, composer, 0);
            String message;
            // errorMessage takes precedence even when it is blank. A blank error yields a blank
            // message, which hides the line entirely instead of falling back to statusMessage.
            if (errorMessage == null) {
                message = state.statusMessage;
            } else {
                message = errorMessage;
            }
            if (message != null && !StringsKt.isBlank(message)) {
                composer.startReplaceGroup(-1549606094);
                h37.c(composer, androidx.compose.foundation.layout.b.h(base, 14));
                // The line's kind follows errorMessage, not the message text: errors go into a
                // TagChip with fixed background and text colors, while a status appears as plain
                // full-width text.
                if (errorMessage != null) {
                    composer.startReplaceGroup(-1549531477);
                    TagChip(message, ng0.d(868624424), ng0.f(4294930030L), composer, 432);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1549325978);
                    TextStyle style = Ul9Kt.getL((Typography) composer.consume(xl9.a));
                    Modifier fullWidth = androidx.compose.foundation.layout.b.f(base, 1.0F);
                    int centered = 3;
                    ku8.b(message, fullWidth, SecondaryTextColor, 0L, null, null, 0L, centered, 0L, 0, false, 0, 0, null,
                            style, composer, 432, 0, 65016);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1549066012);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new zk0(state, $changed, 2));
        }
    }

    /**
     * Shows, inside a resource string, the minutes and seconds left until expiresAt, which is in
     * milliseconds on the same scale as System.currentTimeMillis().
     */
    public static final void RemainingTime(long expiresAt, Composer $composer, int $changed) {
        Composer composer = (Composer) $composer;
        composer.startRestartGroup(5056105);
        int dirty;
        // Compared here only when the caller left bits 1-2 empty. CodeSection passes its expiresAt
        // slot already shifted, for example 256 >> 6 = 4 for changed.
        if (($changed & 6) == 0) {
            dirty = (composer.changed(expiresAt) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // now is only passed along. The number subtracted below is read from the State that
            // a67.R returns; a67.R also receives expiresAt and the remembered m20.
            Long now = System.currentTimeMillis();
            Long expiresKey = expiresAt;
            Object ticker = composer.rememberedValue();
            // The m20 object is created the first time this position composes and is reused on
            // every later pass.
            if (ticker == y61.a) {
                ticker = new m20(0);
                composer.updateRememberedValue(ticker);
            }
            Object[] formatArgs = new Object[1];
            Object[] timeParts = new Object[2];
            // Seconds left until expiry, never below zero
            long remainingSeconds = RangesKt.coerceAtLeast(RangesKt.coerceAtLeast(expiresAt
                    - ((Number) a67.R(now, expiresKey, (Function2) ticker, composer, dirty << 3 & 0x70).getValue())
                            .longValue(), 0L) / 1000,
                    0L);
            // Worked example: 125400 ms left gives 125 s, which is 2 minutes and 5 seconds,
            // formatted as "02:05". A past expiry clamps to 0 and shows "00:00". 6000 s gives
            // "100:00", because %02d sets only a minimum width.
            long secondsPerMinute = 60;
            long minutes = remainingSeconds / secondsPerMinute;
            long seconds = remainingSeconds % secondsPerMinute;
            timeParts[0] = minutes;
            timeParts[1] = seconds;
            // The formatted time becomes the single element of formatArgs, which goes to m57.P
            // with the resource id.
            formatArgs[0] = String.format("%02d:%02d", Arrays.copyOf(timeParts, 2));
            String text = m57.P(2131820915, formatArgs, composer);
            TextStyle style = Ul9Kt.getL((Typography) composer.consume(xl9.a));
            ku8.b(text, null, SecondaryTextColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 384,
                    0, 65530);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new x10(expiresAt, $changed));
        }
    }

    /**
     * Builds the right-hand panel: a title line, then one of three middle blocks chosen from
     * signedIn and hasAuthenticatedCallback, then a row with a primary control and, in most
     * states, a secondary one. The focusRequester goes to the primary control when not loading and
     * to the secondary one while loading. So at most one of them carries it, and neither does when
     * the secondary is left out during loading.
     */
    public static final void ProfileItem(Modifier modifier, ProfileUiState state, boolean signedIn,
            boolean hasAuthenticatedCallback, Function2 onSignIn, Function0 onPrimaryAction, Function0 onSecondaryAction,
            FocusRequester focusRequester, Composer $composer, int $changed) {
        Composer composer = (Composer) $composer;
        composer.startRestartGroup(-1069551006);
        int dirty = $changed | (composer.changed(modifier) ? 4 : 2) | (composer.changedInstance(state) ? 32 : 16)
                | (composer.changed(signedIn) ? 256 : 128) | (composer.changed(hasAuthenticatedCallback) ? 2048 : 1024)
                | (composer.changed(false) ? 16384 : 8192) | (composer.changedInstance(onSignIn) ? 131072 : 65536)
                | (composer.changedInstance(onPrimaryAction) ? 1048576 : 524288) | (composer.changedInstance(onSecondaryAction) ? 8388608 : 4194304)
                | (composer.changedInstance(null) ? 67108864 : 33554432);
        // Mask 0x12492493 keeps bit 0 and the low bit of each of the nine three-bit slots.
        // 306783378 is the value with every such low bit set and bit 0 clear, that is, every
        // comparison returned false. The slots fed by composer.changed(false) and composer.changedInstance(null) test
        // constants, not parameters.
        if (composer.shouldExecute((0x12492493 & dirty) != 306783378, dirty & 1)) {
            boolean loading = state.isLoading;
            Modifier padded = c82.D0(modifier, 48, 0.0F, 2);
            Alignment.Horizontal centerHorizontally = if0.t;
            MeasurePolicy columnPolicy = k01.a(qv.e, centerHorizontally, composer, 54);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ph0.K(composer, padded);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = r61.b;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = r61.f;
            o67.U(composer, columnPolicy, setMeasurePolicy);
            Function2 setLocalMap = r61.e;
            o67.U(composer, localMap, setLocalMap);
            Integer boxedKey = compositeKey;
            Function2 setCompositeKey = r61.g;
            o67.U(composer, boxedKey, setCompositeKey);
            Function1 nodeCheck = r61.h;
            o67.R(composer, nodeCheck);
            Function2 setModifier = r61.d;
            o67.U(composer, materialized, setModifier);
            // Each title string sits under its own group key, so the signed-in and signed-out
            // texts never share a group.
            String title = signedIn ? lq0.j(composer, -1237461846, 2131820922, composer, false)
                    : lq0.j(composer, -1237277179, 2131820921, composer, false);
            TextStyle titleBase = Ul9Kt.getJ((Typography) composer.consume(xl9.a));
            long titleSize = o67.E(15);
            long titleLineHeight = o67.E(21);
            long secondaryColor = SecondaryTextColor;
            // The title style layers SecondaryTextColor and the values built from 15 and 21 onto
            // the theme style.
            TextStyle titleStyle = Gv8Kt.a(TextStyle.Companion, titleBase, secondaryColor, titleSize, null, null, 0L, 0L, null, 0, 0, titleLineHeight,
                    null, null, 16646140);
            ku8.b(title, null, 0L, 0L, null, null, 0L, 3, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0,
                    65022);
            float sectionSpacing = 28;
            Modifier base = Modifier.Companion;
            h37.c(composer, androidx.compose.foundation.layout.b.h(base, sectionSpacing));
            // Three cases. Signed in without a callback shows the scores. Signed in with a
            // callback shows a chip with DividerTint background. Any signed-out state shows
            // ProfileCard, whatever the callback.
            if (signedIn && !hasAuthenticatedCallback) {
                composer.startReplaceGroup(-1236859950);
                ScoreSection(state.scores, state.scoresLoading, composer, 0);
                composer.endReplaceGroup();
            } else if (signedIn && hasAuthenticatedCallback) {
                composer.startReplaceGroup(-1236653583);
                String message = m57.O(2131820916, composer);
                long chipBackground = DividerTint;
                TagChip(message, chipBackground, secondaryColor, composer, 432);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1236211492);
                // dirty >> 3 & 0xe moves the state slot from bits 4-6 to bits 1-3, and | 8 tells
                // ProfileCard to use changedInstance for it.
                ProfileCard(state, composer, dirty >> 3 & 0xe | 8);
                composer.endReplaceGroup();
            }
            h37.c(composer, androidx.compose.foundation.layout.b.h(base, sectionSpacing));
            MeasurePolicy rowPolicy = h67.a(qv.g(mg5.a.f), if0.q, composer, 48);
            int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ph0.K(composer, base);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            o67.U(composer, rowPolicy, setMeasurePolicy);
            o67.U(composer, rowLocalMap, setLocalMap);
            lq0.u(rowKey, composer, setCompositeKey, composer, nodeCheck);
            o67.U(composer, rowMaterialized, setModifier);
            composer.startReplaceGroup(-1528318248);
            // The primary control receives !isLoading as its third argument, and it gets the focus
            // requester only while not loading.
            boolean enabled = !state.isLoading;
            Modifier primaryModifier = !loading ? i5a.n(base, focusRequester) : base;
            Shape defaultShape = qf0.a;
            long focusedContainer = Oz0Kt.getD(Color.Companion);
            long focusedContent = Oz0Kt.getB(Color.Companion);
            long container = DividerTint;
            // disabledContainer is DividerTint at factor 0.45 and is passed only for the primary
            // control; the secondary passes 0L in that position.
            long disabledContainer = Oz0Kt.b(Color.Companion, container, 0.45F);
            long content = PrimaryTextColor;
            long borderColor = FocusTint;
            // dirty >> 18 & 0xe moves onPrimaryAction's slot (values 524288 or 1048576, bits
            // 19-21) to bits 1-3; for example 1048576 becomes 4. The content block captures
            // signedIn and state.
            i5a.e(onPrimaryAction, primaryModifier, enabled, null, null,
                    qf0.b(container, content, focusedContainer, focusedContent, disabledContainer, 0L, composer, 176),
                    qf0.a(new Border(i5a.d(borderColor, 1), c67.b(16)), null, composer, 30), null,
                    kj0.P(-351979619, new z10(signedIn, state), composer), composer, dirty >> 18 & 0xe, 384, 3444);
            composer.endReplaceGroup();
            // The secondary control is left out only when a callback exists and the user is signed
            // out; the other three combinations of the two flags show it.
            if (hasAuthenticatedCallback && !signedIn) {
                composer.startReplaceGroup(-1525628006);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1434727831);
                // The focus requester attaches here only while loading, the reverse of the
                // primary's rule, and the third argument is the constant false. dirty >> 21 & 0xe
                // moves onSecondaryAction's slot, for example 8388608 >> 21 = 4.
                i5a.e(onSecondaryAction, loading ? i5a.n(base, focusRequester) : base, false, null, null,
                        qf0.b(container, content, focusedContainer, focusedContent, 0L, 0L, composer, 240),
                        qf0.a(new Border(i5a.d(borderColor, 1), c67.b(16)), null, composer, 30), null,
                        kj0.P(1192395206, new a20(hasAuthenticatedCallback, signedIn), composer), composer,
                        dirty >> 21 & 0xe, 384, 3452);
                composer.endReplaceGroup();
            }
            composer.endNode();
            composer.startReplaceGroup(-1232211562);
            composer.endReplaceGroup();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new b20(modifier, state, signedIn, hasAuthenticatedCallback, onSignIn, onPrimaryAction,
                    onSecondaryAction, focusRequester, $changed));
        }
    }

    /**
     * Shows the instruction text and the code when code is non-blank, three skeleton bars when
     * there is no code but loading is true, and nothing otherwise. A blank url falls back to a
     * resource string inside the instruction.
     */
    public static final void CodeSection(String url, String code, Long expiresAt, boolean loading, Composer $composer,
            int $changed) {
        Composer composer = (Composer) $composer;
        composer.startRestartGroup(-415128713);
        // Slots: url 4 or 2, code 32 or 16, expiresAt 256 or 128, loading 2048 or 1024. The mask
        // 0x493 and the value 1170 work as in AccountSection.
        int dirty = $changed | (composer.changed(url) ? 4 : 2) | (composer.changed(code) ? 32 : 16) | (composer.changed(expiresAt) ? 256 : 128)
                | (composer.changed(loading) ? 2048 : 1024);
        if (composer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            String displayCode = null;
            // Blank strings become null here, so the later checks only test for null; a url of
            // spaces counts as missing.
            String displayUrl = url != null && !StringsKt.isBlank(url) ? url : null;
            if (code != null && !StringsKt.isBlank(code)) {
                displayCode = code;
            }
            Modifier base = Modifier.Companion;
            Modifier columnModifier = androidx.compose.foundation.layout.b.f(base, 1.0F);
            Alignment.Horizontal centerHorizontally = if0.t;
            MeasurePolicy columnPolicy = k01.a(qv.c, centerHorizontally, composer, 48);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ph0.K(composer, columnModifier);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = r61.b;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = r61.f;
            o67.U(composer, columnPolicy, setMeasurePolicy);
            Function2 setLocalMap = r61.e;
            o67.U(composer, localMap, setLocalMap);
            Integer boxedKey = compositeKey;
            Function2 setCompositeKey = r61.g;
            o67.U(composer, boxedKey, setCompositeKey);
            Function1 nodeCheck = r61.h;
            o67.R(composer, nodeCheck);
            Function2 setModifier = r61.d;
            o67.U(composer, materialized, setModifier);
            if (displayCode != null) {
                composer.startReplaceGroup(-2090388583);
                h37.c(composer, androidx.compose.foundation.layout.b.h(base, 18));
                // The fallback string is read only when no usable url was given, and under its own
                // group key.
                if (displayUrl == null) {
                    displayUrl = lq0.j(composer, -1314353975, 2131820898, composer, false);
                } else {
                    composer.startReplaceGroup(-1314354409);
                    composer.endReplaceGroup();
                }
                String instruction = m57.P(2131820897, new Object[]{displayUrl}, composer);
                ProvidableCompositionLocal typographyLocal = xl9.a;
                TextStyle instructionStyle = Ul9Kt.getK((Typography) composer.consume(typographyLocal));
                int centered = 3;
                ku8.b(instruction, null, SecondaryTextColor, 0L, null, null, 0L, centered, 0L, 0, false, 0, 0, null,
                        instructionStyle, composer, 384, 0, 65018);
                h37.c(composer, androidx.compose.foundation.layout.b.h(base, 10));
                // Six-character codes are shown as two groups of three
                String formattedCode;
                // Example: "A1B2C3" becomes "A1B-2C3", while a code of any other length, such as
                // "ABCDEFGH", is shown unchanged.
                if (displayCode.length() == 6) {
                    formattedCode = StringsKt.take(displayCode, 3) + "-" + StringsKt.drop(displayCode, 3);
                } else {
                    formattedCode = displayCode;
                }
                // Length also picks two style values: 48 and 8 for six characters, 14 and 0
                // otherwise. Changing the grouping rule without these keeps the two out of step.
                TextStyle codeStyle = Gv8Kt.a(TextStyle.Companion, Ul9Kt.getF((Typography) composer.consume(typographyLocal)), 0L,
                        displayCode.length() == 6 ? o67.E(48) : o67.E(14), null, null,
                        displayCode.length() == 6 ? o67.E(8) : o67.E(0), 0L, null, 0, 0, 0L, null, null, 16777085);
                FontWeight codeWeight = FontWeight.Companion.getSemiBold();
                int codeAlign = 3;
                ku8.b(formattedCode, null, PrimaryTextColor, 0L, codeWeight, null, 0L, codeAlign, 0L, 0, false, 0, 0, null,
                        codeStyle, composer, 196992, 0, 64986);
                // The countdown appears only for a code that has an expiry.
                if (expiresAt != null) {
                    composer.startReplaceGroup(-2089433659);
                    h37.c(composer, androidx.compose.foundation.layout.b.h(base, 6));
                    // expiresAt is unboxed to long here, which is why the null check above must
                    // come first; a null Long would throw NullPointerException. dirty >> 6 & 0xe
                    // forwards its slot, for example 128 (equal) becomes 2.
                    RemainingTime(expiresAt, composer, dirty >> 6 & 0xe);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-2089252991);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            } else if (loading) {
                composer.startReplaceGroup(-2089185845);
                // The same Brush value is passed to all three SkeletonBar calls, so the bars share one
                // instance.
                Brush shimmer = UiHelpersKt.rememberShimmerBrush(true, composer, 0, 0);
                h37.c(composer, androidx.compose.foundation.layout.b.h(base, 18));
                // Each skeleton bar sits centered in its own full-width box; the three boxes are
                // built from heights 20, 32 and 16, with spacers of 10 and 6 between them.
                Modifier firstLine = androidx.compose.foundation.layout.b.h(androidx.compose.foundation.layout.b.f(base, 1.0F), 20);
                Alignment center = if0.k;
                MeasurePolicy firstPolicy = nd0.d(center, false);
                int firstKey = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap firstLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier firstMaterialized = ph0.K(composer, firstLine);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                o67.U(composer, firstPolicy, setMeasurePolicy);
                o67.U(composer, firstLocalMap, setLocalMap);
                lq0.u(firstKey, composer, setCompositeKey, composer, nodeCheck);
                o67.U(composer, firstMaterialized, setModifier);
                // smallSize also serves as the 6 spacer before the third box, and mediumSize as
                // the third bar's second argument; changing either variable moves those values
                // too.
                float smallSize = 6;
                UiHelpersKt.SkeletonBar(238, 12, shimmer, smallSize, composer, 3126);
                composer.endNode();
                h37.c(composer, androidx.compose.foundation.layout.b.h(base, 10));
                Modifier secondLine = androidx.compose.foundation.layout.b.h(androidx.compose.foundation.layout.b.f(base, 1.0F), 32);
                MeasurePolicy secondPolicy = nd0.d(center, false);
                int secondKey = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap secondLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier secondMaterialized = ph0.K(composer, secondLine);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                o67.U(composer, secondPolicy, setMeasurePolicy);
                o67.U(composer, secondLocalMap, setLocalMap);
                lq0.u(secondKey, composer, setCompositeKey, composer, nodeCheck);
                o67.U(composer, secondMaterialized, setModifier);
                float mediumSize = 8;
                UiHelpersKt.SkeletonBar(116, 22, shimmer, mediumSize, composer, 3126);
                composer.endNode();
                h37.c(composer, androidx.compose.foundation.layout.b.h(base, smallSize));
                Modifier thirdLine = androidx.compose.foundation.layout.b.h(androidx.compose.foundation.layout.b.f(base, 1.0F), 16);
                MeasurePolicy thirdPolicy = nd0.d(center, false);
                int thirdKey = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap thirdLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier thirdMaterialized = ph0.K(composer, thirdLine);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                o67.U(composer, thirdPolicy, setMeasurePolicy);
                o67.U(composer, thirdLocalMap, setLocalMap);
                lq0.u(thirdKey, composer, setCompositeKey, composer, nodeCheck);
                o67.U(composer, thirdMaterialized, setModifier);
                UiHelpersKt.SkeletonBar(84, mediumSize, shimmer, 4, composer, 3126);
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-2088057631);
                composer.endReplaceGroup();
            }
            // Closes the column opened above; it holds whichever of the three branches ran.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new pe(url, code, expiresAt, loading, $changed));
        }
    }

    /**
     * Entry composable. onAuthenticated is optional: bit 1 of $default marks it omitted, and it
     * then becomes null, which sets hasAuthenticatedCallback to false throughout. The view model,
     * derived flags, remembered state and effects are set up first, then the layout, then the
     * sign-out dialog when requested.
     */
    public static final void AuthScreen(Function0 onBack, Function0 onAuthenticated, SettingsViewModel viewModel,
            Composer $composer, int $changed, int $default) {
        Composer composer = (Composer) $composer;
        composer.startRestartGroup(-1042092815);
        // onBack's slot is 4 when changedInstance reports a new lambda and 2 otherwise.
        int dirtyBack = $changed | (composer.changedInstance(onBack) ? 4 : 2);
        int authenticatedDefault = $default & 2;
        int dirtyCallbacks;
        Function0 authenticatedCallback;
        // With the default bit set, the slot is forced to 0x30 without any comparison. 0x30 & 0x70
        // is 48, never 32, so later checks that look for 32 treat an omitted callback as
        // unchanged.
        if (authenticatedDefault != 0) {
            dirtyCallbacks = dirtyBack | 0x30;
            authenticatedCallback = onAuthenticated;
        } else {
            authenticatedCallback = onAuthenticated;
            dirtyCallbacks = dirtyBack | (composer.changedInstance(onAuthenticated) ? 32 : 16);
        }
        // 0x80 marks the viewModel slot equal without comparing it. Under mask 0x93, the body is
        // skipped when onBack compared equal, the callback slot has 16 set and bit 0 is clear:
        // 2+16+128 = 146. Example: a new onBack gives 4+16+128, which masks to 144, so the body
        // runs.
        int dirtyAll = dirtyCallbacks | 0x80;
        SettingsViewModel authViewModel;
        if (composer.shouldExecute((dirtyAll & 0x93) != 146, dirtyAll & 1)) {
            // startDefaults and endDefaults bracket default-argument resolution so the runtime can
            // skip it as one group.
            composer.startDefaults();
            int dirty;
            // Bit 0 of $changed with valid defaults means defaults were already resolved: the
            // group is skipped and the passed viewModel is kept. The other path obtains the view
            // model from the owner. Both paths clear the viewModel slot bits 7-9 (0x380).
            if (($changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirty = dirtyAll & ~0x380;
                authViewModel = viewModel;
            } else {
                if (authenticatedDefault != 0) {
                    authenticatedCallback = null;
                }
                composer.startReplaceableGroup(1890788296);
                // The owner comes from LocalViewModelStoreOwner; without one there is no store to
                // hold the view model, so composition stops with this exception.
                ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 6);
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                ViewModelProvider.Factory factory = kj0.C(owner, composer);
                composer.startReplaceableGroup(1729797275);
                // Creation extras come from the owner only when it has default extras; any other owner
                // gets the empty extras.
                CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                // m57.S receives the class, owner, factory and extras, and the result is cast to
                // SettingsViewModel; a factory that produced another type would fail with
                // ClassCastException.
                ViewModel created = m57.S(SettingsViewModel.class, owner, factory, extras, composer);
                composer.endReplaceGroup();
                composer.endReplaceGroup();
                authViewModel = (SettingsViewModel) created;
                dirty = dirtyAll & ~0x380;
            }
            composer.endDefaults();
            // Every getValue() on this State during the body records a read, so a new uiState
            // value recomposes AuthScreen.
            State uiState = a67.w(authViewModel.uiState, composer);
            AuthState authState = ((ProfileUiState) uiState.getValue()).authState;
            AuthState.FullAccount account;
            // Only a FullAccount counts as signed in; any other AuthState, and null as well, since
            // instanceof is false for null, leaves account null and signedIn false.
            if (authState instanceof AuthState.FullAccount) {
                account = (AuthState.FullAccount) authState;
            } else {
                account = null;
            }
            boolean signedIn;
            if (account != null) {
                signedIn = true;
            } else {
                signedIn = false;
            }
            boolean hasAuthenticatedCallback;
            if (authenticatedCallback != null) {
                hasAuthenticatedCallback = true;
            } else {
                hasAuthenticatedCallback = false;
            }
            Object[] noInputs = new Object[0];
            boolean viewModelChanged = composer.changedInstance(authViewModel);
            Object savedInit = composer.rememberedValue();
            Object empty = y61.a;
            if (viewModelChanged || savedInit == empty) {
                savedInit = new h20(authViewModel, 0);
                composer.updateRememberedValue(savedInit);
            }
            ((Boolean) ((MutableState) mf3.L(noInputs, (Function0) savedInit, composer, 0)).getValue()).getClass();
            boolean statusChanged = composer.changed(((ProfileUiState) uiState.getValue()).statusMessage);
            Object approvedValue = composer.rememberedValue();
            // approved is recomputed only when statusMessage compares changed. The test ignores
            // case, so "Approved" and "APPROVED" both give true, and null gives false.
            if (statusChanged || approvedValue == empty) {
                String status = ((ProfileUiState) uiState.getValue()).statusMessage;
                approvedValue = status != null && StringsKt.equals(status, "approved", true);
                composer.updateRememberedValue(approvedValue);
            }
            Boolean approved = (Boolean) approvedValue;
            boolean isApproved = approved;
            boolean callbackChanged = composer.changed(hasAuthenticatedCallback);
            Object continueHandledValue = composer.rememberedValue();
            // continueHandled is replaced by a fresh false state whenever hasAuthenticatedCallback
            // compares changed, so toggling the callback resets it.
            if (callbackChanged || continueHandledValue == empty) {
                continueHandledValue = a67.N(Boolean.FALSE);
                composer.updateRememberedValue(continueHandledValue);
            }
            MutableState continueHandled = (MutableState) continueHandledValue;
            Object exitRequestedValue = composer.rememberedValue();
            // exitRequested and showSignOutDialog are created once for this position and then
            // survive every recomposition.
            if (exitRequestedValue == empty) {
                exitRequestedValue = a67.N(Boolean.FALSE);
                composer.updateRememberedValue(exitRequestedValue);
            }
            MutableState exitRequested = (MutableState) exitRequestedValue;
            Object signOutDialogValue = composer.rememberedValue();
            if (signOutDialogValue == empty) {
                signOutDialogValue = a67.N(Boolean.FALSE);
                composer.updateRememberedValue(signOutDialogValue);
            }
            MutableState showSignOutDialog = (MutableState) signOutDialogValue;
            Object focusValue = composer.rememberedValue();
            // lq0.d supplies a requester only when the slot is empty; otherwise the stored one is
            // reused, so ProfileItem and the focus effect below get the same instance.
            FocusRequester focusRequester = (FocusRequester) (focusValue == empty ? lq0.d(composer) : focusValue);
            boolean backViewModelChanged = composer.changedInstance(authViewModel);
            int onBackBits = dirty & 0xe;
            // onBackBits == 4 means onBack compared as a new lambda. Either that or a new view
            // model instance rebuilds the handler that captures onBack and exitRequested.
            boolean backInvalid = backViewModelChanged | onBackBits == 4;
            Object backHandler = composer.rememberedValue();
            if (backInvalid || backHandler == empty) {
                backHandler = new i20(authViewModel, onBack, exitRequested, 0);
                composer.updateRememberedValue(backHandler);
            }
            // i02.a receives false and the remembered handler.
            i02.a(false, (Function0) backHandler, composer, 0, 1);
            Unit unit = Unit.INSTANCE;
            boolean disposeViewModelChanged = composer.changedInstance(authViewModel);
            Object disposeEffect = composer.rememberedValue();
            if (disposeViewModelChanged || disposeEffect == empty) {
                disposeEffect = new fi_2(authViewModel, 2);
                composer.updateRememberedValue(disposeEffect);
            }
            // With Unit as key, the effect starts when AuthScreen enters the composition and
            // disposes when it leaves. DisposableEffect restarts only on key changes, so a new
            // fi_2 stored after a view-model change is not run by this call.
            EffectsKt.DisposableEffect(unit, (Function1) disposeEffect, composer, 6);
            // The six keys are authState, signedIn, code, isLoading, errorMessage and
            // exitRequested's current value, so a change in any of them restarts the effect below.
            Object[] effectKeys = new Object[6];
            AuthState currentAuthState = ((ProfileUiState) uiState.getValue()).authState;
            Boolean signedInKey = signedIn;
            String code = ((ProfileUiState) uiState.getValue()).code;
            Object currentState = uiState.getValue();
            effectKeys[0] = currentAuthState;
            effectKeys[1] = signedInKey;
            Boolean loadingKey = ((ProfileUiState) currentState).isLoading;
            String errorMessage = ((ProfileUiState) uiState.getValue()).errorMessage;
            Boolean exitValue = (Boolean) exitRequested.getValue();
            exitValue.getClass();
            effectKeys[2] = code;
            effectKeys[3] = loadingKey;
            effectKeys[4] = errorMessage;
            effectKeys[5] = exitValue;
            // changed(true) compares a constant. The checks use | rather than || so every changed
            // call runs on every pass; each call consumes a slot in order, and skipping one would
            // shift the slots read after it.
            boolean stateEffectInvalid = composer.changed(true) | composer.changed(uiState) | composer.changed(signedIn)
                    | composer.changedInstance(authViewModel);
            Object stateEffect = composer.rememberedValue();
            if (stateEffectInvalid || stateEffect == empty) {
                stateEffect = new n20(signedIn, authViewModel, exitRequested, uiState, null);
                composer.updateRememberedValue(stateEffect);
            }
            // LaunchedEffect cancels and restarts its coroutine only when a key differs from the
            // last composition; storing a new n20 above does not restart it by itself.
            EffectsKt.LaunchedEffect(effectKeys, (Function2) stateEffect, composer, 0);
            Boolean signedInEffectKey = signedIn;
            boolean alwaysChanged = composer.changed(true);
            boolean signedInEffectInvalid = composer.changed(signedIn) | alwaysChanged | composer.changed(uiState)
                    | composer.changedInstance(authViewModel);
            Object signedInEffect = composer.rememberedValue();
            if (signedInEffectInvalid || signedInEffect == empty) {
                signedInEffect = new o20(signedIn, authViewModel, uiState, null, 0);
                composer.updateRememberedValue(signedInEffect);
            }
            // Restarts only when signedIn flips; this o20 gets flag 0 and signedIn.
            EffectsKt.LaunchedEffect(signedInEffectKey, (Function2) signedInEffect, composer, 0);
            Boolean loadingEffectKey = ((ProfileUiState) uiState.getValue()).isLoading;
            boolean alwaysChanged2 = composer.changed(true);
            boolean approvalEffectInvalid = composer.changed(isApproved) | alwaysChanged2 | composer.changed(uiState)
                    | composer.changedInstance(authViewModel);
            Object approvalEffect = composer.rememberedValue();
            if (approvalEffectInvalid || approvalEffect == empty) {
                approvalEffect = new o20(isApproved, authViewModel, uiState, null, 1);
                composer.updateRememberedValue(approvalEffect);
            }
            // Keyed on approved and isLoading, so the coroutine restarts when either changes; the
            // same o20 type is built with flag 1 and isApproved in place of signedIn.
            EffectsKt.LaunchedEffect(approved, loadingEffectKey, (Function2) approvalEffect, composer, 0);
            Boolean callbackKey = hasAuthenticatedCallback;
            Boolean signedInKey2 = signedIn;
            boolean continueEffectChanged = composer.changed(hasAuthenticatedCallback) | composer.changed(continueHandled)
                    | composer.changed(signedIn) | composer.changedInstance(authViewModel);
            int onAuthenticatedBits = dirty & 0x70;
            // onAuthenticatedBits == 32 means the callback compared as a new instance; on the
            // default path the bits are 48 and never match.
            boolean continueEffectInvalid = continueEffectChanged | onAuthenticatedBits == 32;
            Object continueEffect = composer.rememberedValue();
            if (continueEffectInvalid || continueEffect == empty) {
                continueEffect = new p20(hasAuthenticatedCallback, signedIn, authViewModel, authenticatedCallback,
                        continueHandled, exitRequested, null);
                composer.updateRememberedValue(continueEffect);
            }
            // Restarts when callback presence or signedIn changes; p20 also captures the callback
            // itself, continueHandled and exitRequested.
            EffectsKt.LaunchedEffect(callbackKey, signedInKey2, (Function2) continueEffect, composer, 0);
            Modifier base = Modifier.Companion;
            Modifier fullSize = androidx.compose.foundation.layout.b.d(base, 1.0F);
            long background = Oz0Kt.getB(Color.Companion);
            Shape shape = i5a.r;
            // The root box fills the screen with the Oz0Kt.getB background and shape i5a.r, and
            // receives one more modifier built from yl(9).
            Modifier rootModifier = i5a.l(i5a.h(fullSize, background, shape), new yl(9));
            MeasurePolicy boxPolicy = nd0.d(if0.g, false);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ph0.K(composer, rootModifier);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = r61.b;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = r61.f;
            o67.U(composer, boxPolicy, setMeasurePolicy);
            Function2 setLocalMap = r61.e;
            o67.U(composer, localMap, setLocalMap);
            Integer boxedKey = compositeKey;
            Function2 setCompositeKey = r61.g;
            o67.U(composer, boxedKey, setCompositeKey);
            Function1 nodeCheck = r61.h;
            o67.R(composer, nodeCheck);
            Function2 setModifier = r61.d;
            o67.U(composer, materialized, setModifier);
            Modifier rowModifier = androidx.compose.foundation.layout.b.d(base, 1.0F);
            MeasurePolicy rowPolicy = h67.a(qv.a, if0.p, composer, 0);
            int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ph0.K(composer, rowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            o67.U(composer, rowPolicy, setMeasurePolicy);
            o67.U(composer, rowLocalMap, setLocalMap);
            lq0.u(rowKey, composer, setCompositeKey, composer, nodeCheck);
            o67.U(composer, rowMaterialized, setModifier);
            if (!(1.0F > 0.0)) {
                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }
            float horizontalPadding = 56;
            // AccountSection has weight 1 in the row, so it takes whatever width the panel leaves,
            // with horizontalPadding (56) on both sides.
            AccountSection(c82.F0(androidx.compose.foundation.layout.b.c(new LayoutWeightElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true),
                    1.0F), horizontalPadding, 0.0F, horizontalPadding, 0.0F, 10), signedIn, account, composer, 0);
            // The panel is built from 460 through b.q and filled with HairlineTint; its yl(10)
            // block below is remembered once.
            Modifier panel = i5a.h(androidx.compose.foundation.layout.b.c(androidx.compose.foundation.layout.b.q(base, 460), 1.0F),
                    HairlineTint, shape);
            Object panelBlock = composer.rememberedValue();
            if (panelBlock == empty) {
                panelBlock = new yl(10);
                composer.updateRememberedValue(panelBlock);
            }
            Modifier panelModifier = i5a.k(panel, (Function1) panelBlock);
            ProfileUiState state = (ProfileUiState) uiState.getValue();
            boolean signInViewModelChanged = composer.changedInstance(authViewModel);
            Object signInReference = composer.rememberedValue();
            if (signInViewModelChanged || signInReference == empty) {
                // Holds a reference to SettingsViewModel.signIn(String, String), rebuilt only when
                // the view model instance changes, so ProfileItem otherwise receives the same
                // onSignIn object.
                signInReference = new q20(2, authViewModel, SettingsViewModel.class, "signIn",
                        "signIn(Ljava/lang/String;Ljava/lang/String;)V", 0, 0);
                composer.updateRememberedValue(signInReference);
            }
            Function2 onSignIn = (Function2) (KFunction) signInReference;
            boolean primaryInvalid = composer.changed(signedIn) | composer.changedInstance(authViewModel);
            Object primaryAction = composer.rememberedValue();
            if (primaryInvalid || primaryAction == empty) {
                // Rebuilt when signedIn or the view model changes; it captures showSignOutDialog,
                // the state that gates the dialog at the end of this method.
                primaryAction = new j20(signedIn, authViewModel, showSignOutDialog);
                composer.updateRememberedValue(primaryAction);
            }
            Function0 onPrimaryAction = (Function0) primaryAction;
            // k20 captures callback presence, the callback, signedIn, the view model, onBack and
            // exitRequested. So it is rebuilt when any input it depends on compares changed,
            // including the onAuthenticated slot (32) and the onBack slot (4).
            boolean secondaryInvalid = composer.changed(hasAuthenticatedCallback) | onAuthenticatedBits == 32
                    | composer.changed(signedIn) | composer.changedInstance(authViewModel) | onBackBits == 4;
            Object secondaryAction = composer.rememberedValue();
            if (secondaryInvalid || secondaryAction == empty) {
                k20 action = new k20(hasAuthenticatedCallback, authenticatedCallback, signedIn, authViewModel, onBack,
                        exitRequested);
                composer.updateRememberedValue(action);
                secondaryAction = action;
            }
            Function0 onSecondaryAction = (Function0) secondaryAction;
            composer.startReplaceGroup(1024436802);
            composer.endReplaceGroup();
            ProfileItem(panelModifier, state, signedIn, hasAuthenticatedCallback, onSignIn, onPrimaryAction,
                    onSecondaryAction, focusRequester, composer, 805306432);
            composer.endNode();
            composer.startReplaceGroup(1298457547);
            composer.endReplaceGroup();
            composer.endNode();
            Object focusEffect = composer.rememberedValue();
            if (focusEffect == empty) {
                // Remembered once and launched with key Unit, so the coroutine holding
                // focusRequester runs once when the screen first composes.
                focusEffect = new ru(2, focusRequester, null);
                composer.updateRememberedValue(focusEffect);
            }
            EffectsKt.LaunchedEffect(unit, (Function2) focusEffect, composer, 6);
            // The dialog is composed only while showSignOutDialog is true; its title, message and
            // button text come from named string resources.
            if ((Boolean) showSignOutDialog.getValue()) {
                composer.startReplaceGroup(-958175971);
                boolean confirmViewModelChanged = composer.changedInstance(authViewModel);
                Object confirmAction = composer.rememberedValue();
                if (confirmViewModelChanged || confirmAction == empty) {
                    // Rebuilt when the view model changes; it captures the view model and the
                    // dialog state.
                    confirmAction = new ro(authViewModel, showSignOutDialog, 1);
                    composer.updateRememberedValue(confirmAction);
                }
                Function0 onConfirm = (Function0) confirmAction;
                Object dismissAction = composer.rememberedValue();
                if (dismissAction == empty) {
                    // Depends only on the dialog state, whose identity never changes here, so it
                    // is remembered once.
                    dismissAction = new l20(0, showSignOutDialog);
                    composer.updateRememberedValue(dismissAction);
                }
                ComposableHelpersKtKt.ConfirmDialog(m57.O(com.sysalin.tv.R.string.auth_sign_out_title, composer), m57.O(com.sysalin.tv.R.string.auth_sign_out_message, composer),
                        m57.O(com.sysalin.tv.R.string.auth_sign_out, composer), onConfirm, (Function0) dismissAction, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-957941487);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
            // When the body is skipped, the incoming viewModel is what the restart scope receives.
            authViewModel = viewModel;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart scope gets authenticatedCallback after default resolution, so an omitted
            // callback travels as null alongside the original $default.
            scope.updateScope(new f20(onBack, authenticatedCallback, authViewModel, $changed, $default));
        }
    }

    /**
     * A full-width box with a rounded outline and background, centering one line of text. Only
     * text is compared; background and textColor rely on bits in the caller's $changed. Every
     * caller here passes 432, which contributes 16+128 = 144 under mask 0x93. So the body skips
     * when text compared equal, adding 2 to reach 146, and bit 0 is clear.
     */
    public static final void TagChip(String text, long background, long textColor, Composer $composer, int $changed) {
        Composer composer = (Composer) $composer;
        composer.startRestartGroup(859930109);
        int dirty = $changed | (composer.changed(text) ? 4 : 2);
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            Modifier base = Modifier.Companion;
            Modifier fullWidth = androidx.compose.foundation.layout.b.f(base, 1.0F);
            mg5.Scale dimens = mg5.a;
            float borderWidth = dimens.b;
            // The outline uses a theme-derived color at factor 0.35 and width dimens.b, with the
            // radius xf5.a.e shared by the outline and the background.
            long borderColor = Oz0Kt.b(Color.Companion, He5Kt.getX((ColorScheme) composer.consume(pw8.a)), 0.35F);
            float radius = xf5.a.e;
            Modifier chipModifier = c82.C0(i5a.h(xp5.T(fullWidth, borderWidth, borderColor, c67.b(radius)), background,
                    c67.b(radius)), dimens.f, 10);
            Object semanticsBlock = composer.rememberedValue();
            // The tn(6) block is created once for this position and reused for the semantics
            // modifier on every pass.
            if (semanticsBlock == y61.a) {
                semanticsBlock = new tn(6);
                composer.updateRememberedValue(semanticsBlock);
            }
            Modifier semanticsModifier = nh7.b(chipModifier, false, (Function1) semanticsBlock);
            MeasurePolicy boxPolicy = nd0.d(if0.k, false);
            int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ph0.K(composer, semanticsModifier);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = r61.b;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            o67.U(composer, boxPolicy, r61.f);
            o67.U(composer, localMap, r61.e);
            o67.U(composer, compositeKey, r61.g);
            o67.R(composer, r61.h);
            o67.U(composer, materialized, r61.d);
            TextStyle style = Ul9Kt.getL((Typography) composer.consume(xl9.a));
            // dirty & 0xe forwards the text's slot, and 0x1b0 supplies fixed bits for the text
            // call's next two parameters.
            ku8.b(text, androidx.compose.foundation.layout.b.u(base), textColor, 0L, null, null, 0L, 3, 0L, 0,
                    false, 0, 0, null, style, composer, dirty & 0xe | 0x1b0, 0, 65016);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new d20($changed, text, background, textColor));
        }
    }
}
