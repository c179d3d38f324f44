/*
 * Creates two shared v01 values once, at class load, from factories with ids 15 and 16, and hands
 * out the same instances from the getters.
 */
package unnamed;

public abstract class DefaultScopes {
	public static final v01 sharedScope = hh0.s(new DefaultValueFactory(15));
	public static final v01 ioScope = hh0.s(new DefaultValueFactory(16));

	public static final v01 getSharedScope() {
		return sharedScope;
	}

	public static final v01 getIoScope() {
		return ioScope;
	}
}
