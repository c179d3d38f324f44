/*
 * Builds one row for a Meta item that lists either its networks or its production companies.
 * invoke picks by index which list the row shows (0 and 1 use meta.networks, all other values use
 * meta.productionCompanies), reads the current display state, and passes everything to
 * UrlResolver.productionCompanyRow together with five callbacks. Each callback is read back from
 * the composer with R(), and is built and stored with o0 only when one of its inputs reports a
 * change or R() yields the y61.a marker. Otherwise the stored object is reused. All four branches
 * read and hand on the same constructor-supplied states.
 */
package unnamed

import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.CoroutineScope

/**
 * A three-argument function whose index field chooses which of four branches invoke runs; every
 * other field is shared input that those branches read or pass to callbacks.
 */
class CompanyListItem(
  val meta: Meta,
  val isCompact: Boolean,
  val preferAlternate: Boolean,
  val primaryPlaceholder: tg2,
  val secondaryPlaceholder: tg2,
  val titleText: CatalogSync,
  val itemCountState: IntProvider,
  val companyState: CatalogSync,
  val networkState: IntProvider,
  val sortState: n45<Any?>,
  val filterState: NavigationController,
  val displayMode: n45<Any?>,
  val firstState: n45<Any?>,
  val titleState: n45<Any?>,
  val subtitleState: n45<Any?>,
  val thirdState: n45<Any?>,
  val countState: n45<Any?>,
  val onLogoClick: Function4<*, *, *, *, *>,
  val logoCount: n45<Any?>,
  val selectedState: n45<Any?>,
  val sizeState: IntProvider,
  val onSectionClick: IntProvider,
  val onDismiss: () -> Unit,
  val resources: ResourceProvider,
  val scope: CoroutineScope,
  val emptyPlaceholder: tg2,
  val launcherState: IntProvider,
  val adapterState: IntProvider,
  val index: Int
) : (sn3, a71, Int) -> Unit {
  /**
   * Every branch casts p2 to un2, so a composer of any other type fails with a ClassCastException;
   * p3 carries the flag bits that decide whether the row is built at all.
   */
  override fun invoke(p1: sn3, p2: a71, p3: Int) {
    when (this.index) {
      0 -> {
        val composer = p2 as un2
        // U receives p3's low bit and whether bits 0 and 4 together differ from 16. For p3 = 16
        // the masked value is 16, which gives false; for p3 = 17 it is 17, which gives true. When
        // U returns false, the else path calls X() and nothing below runs.
        if (composer.U(p3 and 1, (p3 and 0x11) != 16)) {
          val quantityString = ResourceHelper.getString(2131821855, p2)
          val networks = this.meta.networks
          // count has a value only in COMPANY_OR_NETWORK mode on a non-compact item and is null
          // otherwise. count2 uses the same mode test but ignores isCompact and falls back to 0,
          // so with isCompact = true in that mode count is null while count2 is
          // sizeState.intValue.
          val count = if (!this.isCompact && (this.displayMode.value as DisplayMode2) == DisplayMode2.COMPANY_OR_NETWORK) this.countState.value as Int? else null
          val count2 = if ((this.displayMode.value as DisplayMode2) == DisplayMode2.COMPANY_OR_NETWORK) this.sizeState.intValue else 0
          val logoCount = this.logoCount.value as Int?
          var requester: tg2? = null
          // requester is set only when productionCompanies is empty: preferAlternate true gives
          // primaryPlaceholder and false gives secondaryPlaceholder. A non-empty list leaves it
          // null.
          if (this.preferAlternate && this.meta.productionCompanies.isEmpty()) {
            requester = this.primaryPlaceholder
          } else if (this.meta.productionCompanies.isEmpty()) {
            requester = this.secondaryPlaceholder
          }
          val id = this.meta.id
          // Kotlin's Boolean or does not short-circuit, so every f and h check here runs on each
          // pass even after one has returned true. The handler is rebuilt if any of them is true.
          val changed = composer.f(this.itemCountState) or composer.f(this.companyState) or composer.f(this.networkState) or composer.f(this.sortState) or composer.h(this.filterState) or composer.f(this.displayMode) or composer.f(this.firstState) or composer.f(this.titleState) or composer.f(this.subtitleState) or composer.f(this.thirdState) or composer.f(this.countState) or composer.f(this.onLogoClick) or composer.f(this.meta)
          var obj = composer.R()
          // A stored y61.a marker also forces a build, so a slot that holds no handler yet gets
          // one on this pass.
          if (changed || obj === y61.a) {
            // The trailing 3 is a fixed variant number paired with index 0; branches 1, 2 and the
            // default pass 2, 1 and 0 to the same constructor.
            obj = CompanyClickHandler(this.onLogoClick, this.meta, this.filterState, this.companyState, this.itemCountState, this.networkState, this.sortState, this.displayMode, this.firstState, this.titleState, this.subtitleState, this.thirdState, this.countState, 3)
            composer.o0(obj)
          }
          val any = obj as Function1<*, *>
          // This setter depends only on logoCount, so only a change reported for that state
          // rebuilds it.
          val changed2 = composer.f(this.logoCount)
          obj = composer.R()
          if (changed2 || obj === y61.a) {
            obj = StateSetterLambda(16, this.logoCount)
            composer.o0(obj)
          }
          val any3 = obj as Function1<*, *>
          // These dependencies differ from the handler's above: they add selectedState, sizeState,
          // onSectionClick and onDismiss, and leave out companyState, filterState, onLogoClick and
          // meta.
          val result = composer.f(this.itemCountState) or composer.f(this.networkState) or composer.f(this.selectedState) or composer.f(this.displayMode) or composer.f(this.firstState) or composer.f(this.titleState) or composer.f(this.subtitleState) or composer.f(this.thirdState) or composer.f(this.countState) or composer.f(this.sizeState) or composer.f(this.onSectionClick) or composer.f(this.sortState) or composer.f(this.onDismiss)
          obj = composer.R()
          if (result || obj === y61.a) {
            obj = SectionClickAction(this.onDismiss, this.itemCountState, this.networkState, this.selectedState, this.displayMode, this.firstState, this.titleState, this.subtitleState, this.thirdState, this.countState, this.sizeState, this.onSectionClick, this.sortState, 4)
            composer.o0(obj)
          }
          val sectionClick = obj as Function0<*>
          // The rebuild is keyed on resources and scope through h and on companyState and
          // displayMode through f; the result is cast to a one-argument function.
          val result3 = composer.h(this.resources) or composer.f(this.companyState) or composer.f(this.displayMode) or composer.h(this.scope)
          obj = composer.R()
          if (result3 || obj === y61.a) {
            obj = FloatActionFunction1(this.resources, this.scope, this.companyState, this.launcherState, this.adapterState, this.displayMode, 3)
            composer.o0(obj)
          }
          val floatAction = obj as Function1<*, *>
          val result5 = composer.h(this.resources) or composer.f(this.companyState)
          obj = composer.R()
          if (result5 || obj === y61.a) {
            // Each branch stores a different class at this step, each built from the same
            // resources and companyState; branch 0 uses NetworkNavigator.
            obj = NetworkNavigator(this.resources, this.companyState)
            composer.o0(obj)
          }
          val value2 = obj as Function0<*>
          // The arguments are positional, so their order must match productionCompanyRow; p2 is
          // passed back through, and every branch passes the final 0 unchanged.
          UrlResolver.productionCompanyRow(quantityString, networks, this.titleText, any, count, count2, logoCount, any3, sectionClick, floatAction, requester, this.emptyPlaceholder, value2, id, p2, 0)
        } else {
          // Runs when U returned false; no strings are read and no callbacks are fetched or built
          // on this path.
          composer.X()
        }
      }
      // Shows the same network list and string as branch 0, but uses variant numbers 2, 15, 3 and
      // 2 and NetworkRefAdapter.
      1 -> {
        val composer = p2 as un2
        if (composer.U(p3 and 1, (p3 and 0x11) != 16)) {
          val quantityString2 = ResourceHelper.getString(2131821855, p2)
          val networks2 = this.meta.networks
          val count3 = if (!this.isCompact && (this.displayMode.value as DisplayMode2) == DisplayMode2.COMPANY_OR_NETWORK) this.countState.value as Int? else null
          val count4 = if ((this.displayMode.value as DisplayMode2) == DisplayMode2.COMPANY_OR_NETWORK) this.sizeState.intValue else 0
          val logoCount2 = this.logoCount.value as Int?
          val requester2 = if (this.preferAlternate) this.primaryPlaceholder else this.secondaryPlaceholder
          val id2 = this.meta.id
          val changed = composer.f(this.itemCountState) or composer.f(this.companyState) or composer.f(this.networkState) or composer.f(this.sortState) or composer.h(this.filterState) or composer.f(this.displayMode) or composer.f(this.firstState) or composer.f(this.titleState) or composer.f(this.subtitleState) or composer.f(this.thirdState) or composer.f(this.countState) or composer.f(this.onLogoClick) or composer.f(this.meta)
          var obj = composer.R()
          if (changed || obj === y61.a) {
            obj = CompanyClickHandler(this.onLogoClick, this.meta, this.filterState, this.companyState, this.itemCountState, this.networkState, this.sortState, this.displayMode, this.firstState, this.titleState, this.subtitleState, this.thirdState, this.countState, 2)
            composer.o0(obj)
          }
          val any = obj as Function1<*, *>
          val changed2 = composer.f(this.logoCount)
          obj = composer.R()
          if (changed2 || obj === y61.a) {
            obj = StateSetterLambda(15, this.logoCount)
            composer.o0(obj)
          }
          val any3 = obj as Function1<*, *>
          val result = composer.f(this.itemCountState) or composer.f(this.networkState) or composer.f(this.selectedState) or composer.f(this.displayMode) or composer.f(this.firstState) or composer.f(this.titleState) or composer.f(this.subtitleState) or composer.f(this.thirdState) or composer.f(this.countState) or composer.f(this.sizeState) or composer.f(this.onSectionClick) or composer.f(this.sortState) or composer.f(this.onDismiss)
          obj = composer.R()
          if (result || obj === y61.a) {
            obj = SectionClickAction(this.onDismiss, this.itemCountState, this.networkState, this.selectedState, this.displayMode, this.firstState, this.titleState, this.subtitleState, this.thirdState, this.countState, this.sizeState, this.onSectionClick, this.sortState, 3)
            composer.o0(obj)
          }
          val sectionClick = obj as Function0<*>
          val result3 = composer.h(this.resources) or composer.f(this.companyState) or composer.f(this.displayMode) or composer.h(this.scope)
          obj = composer.R()
          if (result3 || obj === y61.a) {
            obj = FloatActionFunction1(this.resources, this.scope, this.companyState, this.launcherState, this.adapterState, this.displayMode, 2)
            composer.o0(obj)
          }
          val floatAction = obj as Function1<*, *>
          val result5 = composer.h(this.resources) or composer.f(this.companyState)
          obj = composer.R()
          if (result5 || obj === y61.a) {
            obj = NetworkRefAdapter(this.resources, this.companyState)
            composer.o0(obj)
          }
          val value2 = obj as Function0<*>
          UrlResolver.productionCompanyRow(quantityString2, networks2, this.titleText, any, count3, count4, logoCount2, any3, sectionClick, floatAction, requester2, this.emptyPlaceholder, value2, id2, p2, 0)
        } else {
          composer.X()
        }
      }
      // Lists meta.productionCompanies under string 2131821856. Its placeholder rule mirrors
      // branch 0 with the roles of the two lists swapped.
      2 -> {
        val composer = p2 as un2
        if (composer.U(p3 and 1, (p3 and 0x11) != 16)) {
          val quantityString3 = ResourceHelper.getString(2131821856, p2)
          val productionCompanies = this.meta.productionCompanies
          val count5 = if (!this.isCompact && (this.displayMode.value as DisplayMode2) == DisplayMode2.COMPANY_OR_NETWORK) this.countState.value as Int? else null
          val count6 = if ((this.displayMode.value as DisplayMode2) == DisplayMode2.COMPANY_OR_NETWORK) this.sizeState.intValue else 0
          val logoCount3 = this.logoCount.value as Int?
          var requester3: tg2? = null
          // requester3 is set only when networks is empty. For example, preferAlternate false with
          // no networks selects secondaryPlaceholder, while any network present leaves it null.
          if (this.preferAlternate && this.meta.networks.isEmpty()) {
            requester3 = this.primaryPlaceholder
          } else if (this.meta.networks.isEmpty()) {
            requester3 = this.secondaryPlaceholder
          }
          val id3 = this.meta.id
          val changed = composer.f(this.itemCountState) or composer.f(this.companyState) or composer.f(this.networkState) or composer.f(this.sortState) or composer.h(this.filterState) or composer.f(this.displayMode) or composer.f(this.firstState) or composer.f(this.titleState) or composer.f(this.subtitleState) or composer.f(this.thirdState) or composer.f(this.countState) or composer.f(this.onLogoClick) or composer.f(this.meta)
          var obj = composer.R()
          if (changed || obj === y61.a) {
            obj = CompanyClickHandler(this.onLogoClick, this.meta, this.filterState, this.companyState, this.itemCountState, this.networkState, this.sortState, this.displayMode, this.firstState, this.titleState, this.subtitleState, this.thirdState, this.countState, 1)
            composer.o0(obj)
          }
          val any = obj as Function1<*, *>
          val changed2 = composer.f(this.logoCount)
          obj = composer.R()
          if (changed2 || obj === y61.a) {
            obj = StateSetterLambda(11, this.logoCount)
            composer.o0(obj)
          }
          val any3 = obj as Function1<*, *>
          val result = composer.f(this.itemCountState) or composer.f(this.networkState) or composer.f(this.selectedState) or composer.f(this.displayMode) or composer.f(this.firstState) or composer.f(this.titleState) or composer.f(this.subtitleState) or composer.f(this.thirdState) or composer.f(this.countState) or composer.f(this.sizeState) or composer.f(this.onSectionClick) or composer.f(this.sortState) or composer.f(this.onDismiss)
          obj = composer.R()
          if (result || obj === y61.a) {
            obj = SectionClickAction(this.onDismiss, this.itemCountState, this.networkState, this.selectedState, this.displayMode, this.firstState, this.titleState, this.subtitleState, this.thirdState, this.countState, this.sizeState, this.onSectionClick, this.sortState, 1)
            composer.o0(obj)
          }
          val sectionClick = obj as Function0<*>
          val result3 = composer.h(this.resources) or composer.f(this.companyState) or composer.f(this.displayMode) or composer.h(this.scope)
          obj = composer.R()
          if (result3 || obj === y61.a) {
            obj = FloatActionFunction1(this.resources, this.scope, this.companyState, this.launcherState, this.adapterState, this.displayMode, 1)
            composer.o0(obj)
          }
          val floatAction = obj as Function1<*, *>
          val result5 = composer.h(this.resources) or composer.f(this.companyState)
          obj = composer.R()
          if (result5 || obj === y61.a) {
            obj = ProductionRefAdapter(this.resources, this.companyState)
            composer.o0(obj)
          }
          val value2 = obj as Function0<*>
          UrlResolver.productionCompanyRow(quantityString3, productionCompanies, this.titleText, any, count5, count6, logoCount3, any3, sectionClick, floatAction, requester3, this.emptyPlaceholder, value2, id3, p2, 0)
        } else {
          composer.X()
        }
      }
      else -> {
        // Reached for index 3 and for any other unmatched value, including negatives. It lists
        // productionCompanies and uses variant numbers 0, 10, 0 and 0.
        val composer = p2 as un2
        if (composer.U(p3 and 1, (p3 and 0x11) != 16)) {
          val quantityString4 = ResourceHelper.getString(2131821856, p2)
          val productionCompanies2 = this.meta.productionCompanies
          val count7 = if (!this.isCompact && (this.displayMode.value as DisplayMode2) == DisplayMode2.COMPANY_OR_NETWORK) this.countState.value as Int? else null
          val count8 = if ((this.displayMode.value as DisplayMode2) == DisplayMode2.COMPANY_OR_NETWORK) this.sizeState.intValue else 0
          val logoCount4 = this.logoCount.value as Int?
          val requester4 = if (this.preferAlternate) this.primaryPlaceholder else this.secondaryPlaceholder
          val id4 = this.meta.id
          val changed = composer.f(this.itemCountState) or composer.f(this.companyState) or composer.f(this.networkState) or composer.f(this.sortState) or composer.h(this.filterState) or composer.f(this.displayMode) or composer.f(this.firstState) or composer.f(this.titleState) or composer.f(this.subtitleState) or composer.f(this.thirdState) or composer.f(this.countState) or composer.f(this.onLogoClick) or composer.f(this.meta)
          var obj = composer.R()
          if (changed || obj === y61.a) {
            obj = CompanyClickHandler(this.onLogoClick, this.meta, this.filterState, this.companyState, this.itemCountState, this.networkState, this.sortState, this.displayMode, this.firstState, this.titleState, this.subtitleState, this.thirdState, this.countState, 0)
            composer.o0(obj)
          }
          val any = obj as Function1<*, *>
          val changed2 = composer.f(this.logoCount)
          obj = composer.R()
          if (changed2 || obj === y61.a) {
            obj = StateSetterLambda(10, this.logoCount)
            composer.o0(obj)
          }
          val any3 = obj as Function1<*, *>
          val result = composer.f(this.itemCountState) or composer.f(this.networkState) or composer.f(this.selectedState) or composer.f(this.displayMode) or composer.f(this.firstState) or composer.f(this.titleState) or composer.f(this.subtitleState) or composer.f(this.thirdState) or composer.f(this.countState) or composer.f(this.sizeState) or composer.f(this.onSectionClick) or composer.f(this.sortState) or composer.f(this.onDismiss)
          obj = composer.R()
          if (result || obj === y61.a) {
            obj = SectionClickAction(this.onDismiss, this.itemCountState, this.networkState, this.selectedState, this.displayMode, this.firstState, this.titleState, this.subtitleState, this.thirdState, this.countState, this.sizeState, this.onSectionClick, this.sortState, 0)
            composer.o0(obj)
          }
          val sectionClick = obj as Function0<*>
          val result3 = composer.h(this.resources) or composer.f(this.companyState) or composer.f(this.displayMode) or composer.h(this.scope)
          obj = composer.R()
          if (result3 || obj === y61.a) {
            obj = FloatActionFunction1(this.resources, this.scope, this.companyState, this.launcherState, this.adapterState, this.displayMode, 0)
            composer.o0(obj)
          }
          val floatAction = obj as Function1<*, *>
          val result5 = composer.h(this.resources) or composer.f(this.companyState)
          obj = composer.R()
          if (result5 || obj === y61.a) {
            obj = AllowCompanyPageScrollRef(this.resources, this.companyState)
            composer.o0(obj)
          }
          val value2 = obj as Function0<*>
          UrlResolver.productionCompanyRow(quantityString4, productionCompanies2, this.titleText, any, count7, count8, logoCount4, any3, sectionClick, floatAction, requester4, this.emptyPlaceholder, value2, id4, p2, 0)
        } else {
          composer.X()
        }
      }
    }
  }
}
