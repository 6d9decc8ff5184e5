package svg;

import java.util.ArrayList;

/**
 * Writes a document as WordprocessingML 2003 and follows the nodes whose markup is open.
 */
public class WordMlDocumentWriter
{
	public final WordXmlWriter xmlWriter;
	public final ArrayList<Integer> openNodes = new ArrayList<>();

	public WordMlDocumentWriter(WordXmlWriter xmlWriter)
	{
		this.xmlWriter = xmlWriter;
	}

	public void beginNode(int index)
	{
		openNodes.add(index);
	}

	public void endNode(int index)
	{
		openNodes.remove(Integer.valueOf(index));
	}
}
