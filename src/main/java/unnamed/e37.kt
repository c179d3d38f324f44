package unnamed

import com.sysalin.tv.domain.model.MDBListSettings

/** A tracking setting's change handed to its view model: Trakt's comments switch, or the MDBList settings. */
class e37 private constructor(private val traktViewModel: mg9?, private val mdbListViewModel: ti4?) : Function1<Any?, Unit> {
    constructor(traktViewModel: mg9) : this(traktViewModel, null)

    constructor(mdbListViewModel: ti4) : this(null, mdbListViewModel)

    override fun invoke(value: Any?) {
        if (traktViewModel != null) {
            traktViewModel.setCommentsEnabled(value as Boolean)
        } else {
            mdbListViewModel!!.updateSettings(value as MDBListSettings)
        }
    }
}
