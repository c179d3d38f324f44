/*
 * Value object holding one float rate, with equality and hashing by that rate. Float.compare makes
 * NaN equal to NaN and 0.0f unequal to -0.0f, matching Float.hashCode.
 */
package unnamed;

public final class Nudge implements RateSource {
   public final float rate;

   public Nudge(float rate) {
      this.rate = rate;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof Nudge)) return false;
      Nudge n = (Nudge) other;
      return Float.compare(this.rate, n.rate) == 0;
   }

   @Override
   public int hashCode() {
      return Float.hashCode(this.rate);
   }

   @Override
   public String toString() {
      return "Nudge(rate=" + this.rate + ")";
   }
}
