/*
 * Supplies PastEventDelegate's moduleLazy initializer: a zero-argument Kotlin function returning a
 * new PastEventModule each time it is invoked.
 */
package app.dashboard.tiles;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PastModuleFactory extends Lambda implements Function0 {
	public static final PastModuleFactory INSTANCE = new PastModuleFactory();

	public PastModuleFactory() {
		super(0);
	}

	@Override
	public Object invoke() {
		return new PastEventDelegate.PastEventModule();
	}
}
