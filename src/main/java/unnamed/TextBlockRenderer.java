/*
 * Captures ten values (six texts, two Integers that may be null, a list and a callback) and, when
 * invoked with a Composer, forwards them unchanged and in field order to CastMemberHelper.render.
 * The composer and a flags word follow them. The flags come from a constant passed through
 * updateChangedFlags, so they are the same on every call and do not depend on the Integer handed
 * to invoke.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class TextBlockRenderer implements Function2 {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final Integer firstNumber;
    public final Integer secondNumber;
    public final String fourthText;
    public final String fifthText;
    public final String sixthText;
    public final List items;
    public final Function1 callback;

    /**
     * The list and callback are stored as the references given, not copied, and no argument is
     * checked for null.
     */
    public TextBlockRenderer(String firstText, String secondText, String thirdText, Integer firstNumber, Integer secondNumber, String fourthText, String fifthText, String sixthText, List items, Function1 callback, int changed) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object changedObj) {
        // The second argument is only type-checked: a non-Integer fails the cast, and null fails
        // at getClass with NullPointerException.
        Composer composer = (Composer) obj;
        ((Integer) changedObj).getClass();
        CastMemberHelper.render(this.firstText, this.secondText, this.thirdText, this.firstNumber, this.secondNumber, this.fourthText, this.fifthText, this.sixthText, this.items, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(805306369));
        return Unit.INSTANCE;
    }
}
