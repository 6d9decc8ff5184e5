/*
 * Adapts a ByteSource to PrivilegedAction; run returns whatever the source's getBytes call
 * produces.
 */
package app.core;

import java.security.PrivilegedAction;

public final class ProviderAction implements PrivilegedAction<byte[]> {

	public final ByteSource provider;

	@Override
	public final byte[] run() {
		return provider.getBytes();
	}

	public ProviderAction(ByteSource provider) {
		this.provider = provider;
	}
}
