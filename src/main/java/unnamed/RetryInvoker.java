/*
 * A Compose lambda object that, when called with a Composer, renders through
 * ComposableUtils.render using the five values captured at construction.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RetryInvoker implements Function2 {

  public final long timeout;
  public final boolean enabled;
  public final boolean animated;
  public final Function0 onClick;
  public final ActionHandler handler;

  public RetryInvoker(long timeout, boolean enabled, boolean animated, Function0 onClick, ActionHandler handler, int i) {
    this.timeout = timeout;
    this.enabled = enabled;
    this.animated = animated;
    this.onClick = onClick;
    this.handler = handler;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer)composerArg;
    // The changed bitmask given to render comes from e04.a0(1), not from changedArg.
    int changed = e04.a0(1);
    ComposableUtils.render(this.timeout, this.enabled, this.animated, this.onClick, this.handler, composer, changed);
    // Unit fills the object return type that Function2 requires.
    return Unit.INSTANCE;
  }
}
