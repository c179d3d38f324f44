/*
 * Holds the state of a suspended ProgressPolicy.fetchRatings call, including the settings and
 * saved item, value and flag. invokeSuspend stores the result and re-enters that function with
 * this frame.
 */
package unnamed;

import com.sysalin.tv.domain.model.MDBListSettings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MDBListSettingsContinuation extends ContinuationImpl {
    public Object savedItem;
    public MDBListSettings settings;
    public Object savedValue;
    public boolean savedFlag;
    public Object result;
    public int label;
    public final ProgressPolicy owner;

    public MDBListSettingsContinuation(ProgressPolicy progressPolicy, ContinuationImpl continuation) {
        super(continuation);
        this.owner = progressPolicy;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit flags a resumption so fetchRatings continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return ProgressPolicy.fetchRatings(this.owner, null, this);
    }
}
