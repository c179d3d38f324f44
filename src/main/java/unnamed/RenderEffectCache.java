/*
 * Builds a RenderEffect through the subclass hook on the first request and returns the stored
 * instance afterwards.
 */
package unnamed;

import android.graphics.RenderEffect;

public abstract class RenderEffectCache {
  public RenderEffect renderEffect;

  public abstract RenderEffect createRenderEffect();

  public final RenderEffect getRenderEffect() {
    RenderEffect renderEffect = this.renderEffect;
    // Null marks "not built yet", so if createRenderEffect returns null it is called again on the
    // next request.
    if (renderEffect == null) {
      renderEffect = createRenderEffect();
      this.renderEffect = renderEffect;
    }

    return renderEffect;
  }
}
