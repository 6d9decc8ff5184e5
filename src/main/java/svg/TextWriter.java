package svg;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Writes text into new paragraphs of a document. Mode 0 ends a line with a new paragraph, mode 1
 * with a line break.
 */
public class TextWriter
{
	/**
	 * The styles text was written in, with the ids of their font name and size properties.
	 */
	public static final class FontCollector
	{
		public final LinkedHashMap<Style, int[]> styles = new LinkedHashMap<>();

		public void addStyle(Style style, int fontProperty, int sizeProperty)
		{
			styles.put(style, new int[] { fontProperty, sizeProperty });
		}
	}

	public Document document;
	public int mode;
	public final ArrayList<Renderer> paragraphs = new ArrayList<>();
	public final FontCollector fontCollector = new FontCollector();

	public TextWriter(Document document, int mode)
	{
		this.document = document;
		this.mode = mode;
	}

	public Renderer addParagraph()
	{
		Renderer paragraph = new Renderer(document, document.config.copy(), new Style());
		paragraphs.add(paragraph);
		return paragraph;
	}

	public Renderer getCurrentParagraph()
	{
		return paragraphs.isEmpty() ? addParagraph() : paragraphs.get(paragraphs.size() - 1);
	}

	public FontCollector getFontCollector()
	{
		return fontCollector;
	}

	public void add(Node node)
	{
		getCurrentParagraph().addChild(node);
	}

	public void writeText(String text)
	{
		add(new TextAtom(document, text));
	}
}
