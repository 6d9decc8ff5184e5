/*
 * Builds a CssValue for a field code within a document model.
 */
package svg;

public interface ValueFactory
{
	CssValue create(DocumentModel document, FieldCode field);
}
