/*
 * Passes scroll deltas to the slider state's delta callback and records on that state whether the
 * consumed amount moved forward or backward.
 */
package unnamed;

public final class ClampedSliderValue implements DeltaScope {
    public final DeltaScrollState sliderState;

    public ClampedSliderValue(DeltaScrollState state) {
        this.sliderState = state;
    }

    @Override
    public final float scrollBy(float value) {
        // A NaN delta never reaches the callback and counts as nothing consumed.
        if (Float.isNaN(value)) {
            return 0.0f;
        }
        float consumed = ((Number)this.sliderState.onDelta.invoke(Float.valueOf(value))).floatValue();
        this.sliderState.lastForward.setValue(consumed > 0.0f);
        // A zero result clears both direction flags.
        this.sliderState.lastBackward.setValue(consumed < 0.0f);
        return consumed;
    }
}
