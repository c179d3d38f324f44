/*
 * SeekBar that hands its tick mark drawable to a SeekBarHelper. The constructor runs
 * ThemeChecker.check, then lets the helper load attributes with seekBarStyle as the default style.
 * The drawable-state, jump and draw overrides each do the superclass work first, then apply the
 * same step to the helper's tick mark. In onDraw, tick marks are therefore painted over what the
 * superclass draws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public final class SeekBarView extends SeekBar {
   public final SeekBarHelper helper;

   public SeekBarView(Context context, AttributeSet attrs) {
      super(context, attrs, com.sysalin.tv.R.attr.seekBarStyle);
      ThemeChecker.check(this, this.getContext());
      this.helper = new SeekBarHelper(this);
      this.helper.loadFromAttributes(attrs, com.sysalin.tv.R.attr.seekBarStyle);
   }

   @Override
   public void drawableStateChanged() {
      super.drawableStateChanged();
      SeekBarHelper d = this.helper;
      View view = d.view;
      Drawable tickMark = d.tickMark;
      if (tickMark != null && tickMark.isStateful()) {
         // setState returns true only when the drawable's appearance changed, so invalidation is
         // skipped otherwise.
         if (tickMark.setState(view.getDrawableState())) {
            view.invalidateDrawable(tickMark);
         }
      }
   }

   @Override
   public void jumpDrawablesToCurrentState() {
      super.jumpDrawablesToCurrentState();
      Drawable tickMark = this.helper.tickMark;
      if (tickMark != null) {
         tickMark.jumpToCurrentState();
      }
   }

   @Override
   public synchronized void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      this.helper.drawTickMarks(canvas);
   }
}
