package svg;

import app.core.OpenHashTable;

/**
 * What a shape writer writes with: the document, the shape ids, the annotations collected while
 * writing, the lookup of written content and the context for warnings.
 */
public class WriterState
{
	public final Document document;
	public final IdAllocator ids;
	public final AnnotationList annotations;
	public final OpenHashTable lookup;
	public final DocumentContext context;

	public WriterState(Document document, IdAllocator ids, AnnotationList annotations, OpenHashTable lookup, DocumentContext context)
	{
		this.document = document;
		this.ids = ids;
		this.annotations = annotations;
		this.lookup = lookup;
		this.context = context;
	}
}
