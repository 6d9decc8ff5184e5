package svg;

import app.core.ContentTypeMap;

/**
 * Element names of [Content_Types].xml and _rels/.rels, and the main part content types of
 * documents (2), macro-enabled documents (3), templates (4) and macro-enabled templates (5).
 */
public final class OpcNames
{
	public static final ContentTypeMap NAMES = new ContentTypeMap("Default", "Override",
			"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml",
			"application/vnd.ms-word.document.macroEnabled.main+xml",
			"application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml",
			"application/vnd.ms-word.template.macroEnabledTemplate.main+xml",
			"Relationship");
}
