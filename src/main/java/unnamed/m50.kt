package unnamed

/**
 * A linear subtitle sync fit: the matched samples [a], the rate [q] (1.0 means no drift) and the intercept [r] (ms);
 * a cue at t maps to q·t + r.
 */
data class m50(val a: List<p40>, val q: Double, val r: Double)
