/*
 * A RadioButton that keeps three helpers plus a TextViewStyleHelper created on demand. ms holds
 * the button tint, d8 handles the background and wt handles compound drawables. The matching view
 * calls and tint getters and setters are forwarded to them. The constructor ties each helper to
 * this view and feeds it the attribute set with the radioButtonStyle default.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

public final class zs extends RadioButton {
    public TextViewStyleHelper h;
    public final ms c;
    public final d8 e;
    public final wt g;

    public zs(Context context, AttributeSet attributeSet) {
        // The context passes through dy8.a before the superclass sees it.
        super(dy8.a(context), attributeSet, com.sysalin.tv.R.attr.radioButtonStyle);
        ix8.a(this, getContext());
        // The superclass constructor can call overridden methods, such as setButtonDrawable or
        // setBackgroundDrawable, before these fields are assigned. That is why those methods check
        // for null.
        this.c = new ms(this);
        this.c.c(attributeSet, com.sysalin.tv.R.attr.radioButtonStyle);
        this.e = new d8(this);
        this.e.k(attributeSet, com.sysalin.tv.R.attr.radioButtonStyle);
        this.g = new wt(this);
        this.g.f(attributeSet, com.sysalin.tv.R.attr.radioButtonStyle);
        getEmojiTextViewHelper().a(attributeSet, com.sysalin.tv.R.attr.radioButtonStyle);
    }

    /**
     * Created on first use rather than in the constructor, so every caller goes through this
     * getter.
     */
    private TextViewStyleHelper getEmojiTextViewHelper() {
        if (this.h == null) {
            this.h = new TextViewStyleHelper(this);
        }
        return this.h;
    }

    /**
     * After the superclass updates the drawable state, the background helper's a and the text
     * helper's b run, each only if it exists yet.
     */
    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        d8 backgroundHelper = this.e;
        if (backgroundHelper != null) {
            backgroundHelper.a();
        }
        wt textHelper = this.g;
        if (textHelper != null) {
            textHelper.b();
        }
    }

    /**
     * Returns null while the background helper is absent, as during superclass construction.
     */
    public ColorStateList getSupportBackgroundTintList() {
        d8 backgroundHelper = this.e;
        if (backgroundHelper != null) {
            return backgroundHelper.h();
        }
        return null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        d8 backgroundHelper = this.e;
        if (backgroundHelper != null) {
            return backgroundHelper.i();
        }
        return null;
    }

    /**
     * The button tint list and mode are read straight from fields a and b of ms.
     */
    public ColorStateList getSupportButtonTintList() {
        ms buttonHelper = this.c;
        if (buttonHelper != null) {
            return buttonHelper.a;
        }
        return null;
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        ms buttonHelper = this.c;
        if (buttonHelper != null) {
            return buttonHelper.b;
        }
        return null;
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        return this.g.d();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return this.g.e();
    }

    @Override
    public void setAllCaps(boolean z) {
        super.setAllCaps(z);
        // The helper is told too, after the superclass has applied the change.
        getEmojiTextViewHelper().setAllCaps(z);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        d8 backgroundHelper = this.e;
        // Only the background helper hears of the change. m takes no argument, while n below
        // receives the resource id.
        if (backgroundHelper != null) {
            backgroundHelper.m();
        }
    }

    @Override
    public void setBackgroundResource(int i) {
        super.setBackgroundResource(i);
        d8 backgroundHelper = this.e;
        if (backgroundHelper != null) {
            backgroundHelper.n(i);
        }
    }

    @Override
    public void setButtonDrawable(int i) {
        // The resource id is resolved to a Drawable with the current context and handed to the
        // Drawable overload.
        setButtonDrawable(TransitionSpec.v(i, getContext()));
    }

    @Override
    public void setButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        // May be called from the super constructor before the helper exists
        ms buttonHelper = this.c;
        if (buttonHelper != null) {
            // ms.e alternates between calls. A call that finds it set only clears it, and a call
            // that finds it clear sets it and runs ms.a. Two calls in a row therefore run ms.a
            // once.
            if (buttonHelper.e) {
                buttonHelper.e = false;
            } else {
                buttonHelper.e = true;
                buttonHelper.a();
            }
        }
    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        wt textHelper = this.g;
        if (textHelper != null) {
            textHelper.b();
        }
    }

    @Override
    public final void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        wt textHelper = this.g;
        if (textHelper != null) {
            textHelper.b();
        }
    }

    public void setEmojiCompatEnabled(boolean z) {
        getEmojiTextViewHelper().c(z);
    }

    @Override
    public void setFilters(InputFilter[] inputFilters) {
        // The filters are merged by the object in the helper's inner e field before the superclass
        // stores them.
        super.setFilters(((CommentsScreenKt) getEmojiTextViewHelper().helper.e).mergeInputFilters(inputFilters));
    }

    public void setSupportBackgroundTintList(ColorStateList colorStateList) {
        d8 backgroundHelper = this.e;
        if (backgroundHelper != null) {
            backgroundHelper.s(colorStateList);
        }
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        d8 backgroundHelper = this.e;
        if (backgroundHelper != null) {
            backgroundHelper.t(mode);
        }
    }

    public void setSupportButtonTintList(ColorStateList colorStateList) {
        ms buttonHelper = this.c;
        if (buttonHelper != null) {
            // Stores the list, sets flag c and then runs ms.a. The mode setter below does the same
            // with field b and flag d.
            buttonHelper.a = colorStateList;
            buttonHelper.c = true;
            buttonHelper.a();
        }
    }

    public void setSupportButtonTintMode(PorterDuff.Mode mode) {
        ms buttonHelper = this.c;
        if (buttonHelper != null) {
            buttonHelper.b = mode;
            buttonHelper.d = true;
            buttonHelper.a();
        }
    }

    public void setSupportCompoundDrawablesTintList(ColorStateList colorStateList) {
        wt textHelper = this.g;
        // The text helper stores the list, then its b runs, as it does after compound drawable
        // changes.
        textHelper.k(colorStateList);
        textHelper.b();
    }

    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode mode) {
        wt textHelper = this.g;
        textHelper.l(mode);
        textHelper.b();
    }
}
