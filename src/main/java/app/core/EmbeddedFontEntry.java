/*
 * Font entry holding a program wrapped by `FontRegistry.wrap` against the registry's entries.
 */
package app.core;

public final class EmbeddedFontEntry extends FontEntry {
	public FontProgram font;

	public EmbeddedFontEntry(final FontProgram program, final FontRegistry registry) {
		super(false, registry);
		this.font = FontRegistry.wrap(registry.entries, program);
	}
}
