/*
 * Sets a StaticLayout builder's text direction to the heuristic read reflectively from the
 * TextView through getTextDirectionHeuristic. FIRSTSTRONG_LTR is the default handed to
 * ReflectionUtils.invokeOrDefault.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextDirectionApplier extends StaticLayoutConfigurator
{
    @Override
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        TextDirectionHeuristic heuristic = (TextDirectionHeuristic) ReflectionUtils.invokeOrDefault(
                "getTextDirectionHeuristic",
                textView,
                TextDirectionHeuristics.FIRSTSTRONG_LTR);
        builder.setTextDirection(heuristic);
    }
}
