/*
 * Turns an XML byte stream into canonical UTF-8 bytes in one pass over pull-parser events.
 * Namespace processing is off, so xmlns attributes arrive as plain attributes and are tracked by
 * hand. A stack holds one prefix-to-URI map per open element, each copied from its parent's, and a
 * declaration is written only when it changes that map. Attributes are then ordered by the URI
 * their prefix maps to and then by local name. execute hands straight to canonicalize, and parser
 * or stream errors come out as IllegalStateException.
 */
package svg;

import android.util.Xml;
import app.core.ByteBuffer2;
import app.core.ByteStream;
import app.core.ByteStreamAdapter;
import app.core.Encoding2;
import app.core.RelationsReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Canonical XML 1.0 without comments: namespace declarations only where they change what is in
 * scope, sorted by prefix, then attributes sorted by namespace and local name; empty elements as a
 * start and an end tag; text and attribute values escaped. namespaceUri, when set, becomes the
 * default namespace of the root unless the root declares one, since an element cut out of a
 * signature no longer carries the declaration it inherited.
 */
public final class XmlCanonicalizer extends SignatureTransform
{
	/**
	 * Read only while the scope stack is empty, that is for the root element; null adds no default
	 * namespace.
	 */
	public String namespaceUri;

	public ByteBuffer2 canonicalize(ByteStream input)
	{
		XmlPullParser parser = Xml.newPullParser();
		StringBuilder out = new StringBuilder();
		// One scope per open element. It is pushed after its start tag is written and popped at
		// its end tag, so the list size is the current depth.
		ArrayList<HashMap<String, String>> scopes = new ArrayList<>();
		try
		{
			// Off so that names arrive as written, e.g. "a:x", which is the form the output must
			// keep.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			// Rewinds so the whole document is read even if the stream was read before.
			input.seek(0L);
			parser.setInput(new ByteStreamAdapter(input), null);
			// next() does not report comments or processing instructions, so they are dropped
			// without a branch of their own.
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next())
			{
				if (type == XmlPullParser.START_TAG)
				{
					HashMap<String, String> scope = new HashMap<>(scopes.isEmpty() ? new HashMap<>() : scopes.get(scopes.size() - 1));
					// A TreeMap keeps prefixes sorted, with the default "" before any named
					// prefix.
					TreeMap<String, String> declarations = new TreeMap<>();
					if (scopes.isEmpty() && namespaceUri != null)
					{
						// Put in before the attributes are read, so a root xmlns attribute
						// replaces it under the same key.
						declarations.put("", namespaceUri);
					}
					ArrayList<String[]> attributes = new ArrayList<>();
					for (int i = 0; i < parser.getAttributeCount(); i++)
					{
						String name = parser.getAttributeName(i);
						if (name.equals("xmlns") || name.startsWith("xmlns:"))
						{
							// Cutting at six characters leaves the prefix: "xmlns:a" gives "a",
							// while "xmlns", only five long, gives "" for the default namespace.
							declarations.put(name.substring(Math.min(name.length(), 6)), parser.getAttributeValue(i));
						}
						else
						{
							attributes.add(new String[] { name, parser.getAttributeValue(i) });
						}
					}
					out.append('<').append(parser.getName());
					for (Map.Entry<String, String> declaration : declarations.entrySet())
					{
						// A prefix not in scope counts as "". So xmlns="" with no default in scope
						// is dropped, and a child repeating its parent's URI writes nothing.
						if (!declaration.getValue().equals(scope.getOrDefault(declaration.getKey(), "")))
						{
							scope.put(declaration.getKey(), declaration.getValue());
							out.append(declaration.getKey().isEmpty() ? " xmlns" : " xmlns:" + declaration.getKey());
							escape(out.append("=\""), declaration.getValue(), true).append('"');
						}
					}
					// Sorting happens after this element's declarations entered scope, so a prefix
					// declared on the same element resolves. Unprefixed names map to "" and sort
					// first, and ties go by the text after the first colon.
					attributes.sort((a, b) -> {
						int order = namespaceOf(a[0], scope).compareTo(namespaceOf(b[0], scope));
						return order != 0 ? order : a[0].substring(a[0].indexOf(':') + 1).compareTo(b[0].substring(b[0].indexOf(':') + 1));
					});
					for (String[] attribute : attributes)
					{
						escape(out.append(' ').append(attribute[0]).append("=\""), attribute[1], true).append('"');
					}
					out.append('>');
					scopes.add(scope);
				}
				else if (type == XmlPullParser.END_TAG)
				{
					// An empty element also gets a separate end tag here, never the self-closing
					// form.
					out.append("</").append(parser.getName()).append('>');
					scopes.remove(scopes.size() - 1);
				}
				else if (type == XmlPullParser.TEXT && !scopes.isEmpty())
				{
					// The scope check skips text outside the root, such as whitespace around it.
					escape(out, parser.getText(), false);
				}
			}
		}
		catch (XmlPullParserException | IOException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
		return new ByteBuffer2(Encoding2.getUtf8().getBytes(out.toString()), true);
	}

	@Override
	public ByteBuffer2 execute(ByteStream inputStream)
	{
		return canonicalize(inputStream);
	}

	/**
	 * Canonical XML takes no parameters from its Transform element.
	 */
	@Override
	public void transform(RelationsReader relationsSource)
	{
	}

	/**
	 * Unprefixed attributes are in no namespace.
	 */
	private static String namespaceOf(String name, HashMap<String, String> scope)
	{
		int colon = name.indexOf(':');
		if (colon < 0)
		{
			return "";
		}
		String prefix = name.substring(0, colon);
		return prefix.equals("xml") ? "http://www.w3.org/XML/1998/namespace" : scope.getOrDefault(prefix, "");
	}

	/**
	 * Text escapes &, <, > and CR. Attribute values escape &, <, the double quote, tab, LF and CR,
	 * e.g. a"b becomes a&quot;b. Any other character, including > inside an attribute, passes
	 * unchanged.
	 */
	private static StringBuilder escape(StringBuilder out, String text, boolean attribute)
	{
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '&')
			{
				out.append("&amp;");
			}
			else if (c == '<')
			{
				out.append("&lt;");
			}
			else if (c == '\r')
			{
				out.append("&#xD;");
			}
			else if (!attribute && c == '>')
			{
				out.append("&gt;");
			}
			else if (attribute && c == '"')
			{
				out.append("&quot;");
			}
			else if (attribute && c == '\t')
			{
				out.append("&#x9;");
			}
			else if (attribute && c == '\n')
			{
				out.append("&#xA;");
			}
			else
			{
				out.append(c);
			}
		}
		return out;
	}
}
