/*
 * XML stream writer that keeps namespace bindings on the current open element and checks them
 * before writing. writeNamespace routes a null, empty or xmlns prefix to the default-namespace
 * path; other prefixes are checked against the reserved xml and xmlns URIs, recorded with
 * bindPrefix, then written. Namespace and attribute writes need an open start element, and
 * endElement verifies the tag before moving the current element into a reuse pool.
 */
package app.core;

import java.util.Objects;

import lombok.SneakyThrows;

public final class XmlNamespaceWriter extends XmlStreamWriter {

  /**
   * Acts on currentElement without checking startElementOpen; writeNamespace makes that check
   * before calling it.
   */
  public final void setDefaultNamespace(final String uri) {
    currentElement.defaultNamespace = uri;
  }

  public final void bindPrefix(final String prefix, final String uri) {
    currentElement.addPrefix(prefix, uri);
  }

  public XmlNamespaceWriter(final XmlOutput output, final String enc, final XmlConfig config) {
    super(output, enc, config, false);
  }

  @Override
  @SneakyThrows
  public final void writeNamespace(final String prefix, final String namespaceURI) {
    // The do-while(false) lets the default-namespace case leave with break, skipping the prefixed
    // path and doWriteNamespace.
    do {
      if (prefix == null || prefix.length() == 0 || prefix.equals("xmlns")) {
        writeDefaultNamespace(namespaceURI);
        break;
      }
      if (!startElementOpen) {
        throw new XmlStreamException("Trying to write a namespace declaration when there is no open start element.");
      }
      if (namespaceURI.length() == 0) {
        throw new XmlStreamException("Non-default namespace can not map to empty URI (as per Namespace 1.0 # 2) in XML 1.0 documents");
      }
      if (prefix.length() == 0) {
        setDefaultNamespace(namespaceURI);
      } else {
        Objects.requireNonNull(namespaceURI, "Can not pass null 'uri' value");
        // The xml prefix may only name the XML namespace URI, and the xmlns prefix only the xmlns
        // URI; any other prefix may bind neither URI, and each violation goes to XmlMessages.fail.
        if (prefix.equals(XmlStreamWriter.PREFIX_XML)) {
          if (!namespaceURI.equals("http://www.w3.org/XML/1998/namespace")) {
            XmlMessages.fail("Trying to redeclare prefix 'xml' from its default URI 'http://www.w3.org/XML/1998/namespace' to \"{0}\"", namespaceURI);
          }

        } else if (prefix.equals(XmlStreamWriter.PREFIX_XMLNS)) {
          if (!namespaceURI.equals("http://www.w3.org/2000/xmlns/")) {
            XmlMessages.fail("Trying to declare prefix 'xmlns' (illegal as per NS 1.1 #4)", namespaceURI);
          }

        } else {
          if (namespaceURI.equals("http://www.w3.org/XML/1998/namespace")) {
            XmlMessages.fail("Trying to bind URI 'http://www.w3.org/XML/1998/namespace to prefix \"{0}\" (can only bind to 'xml')",
                prefix);
          }

          if (namespaceURI.equals("http://www.w3.org/2000/xmlns/")) {
            XmlMessages.fail("Trying to bind URI 'http://www.w3.org/2000/xmlns/ to prefix \"{0}\" (can not be explicitly bound)", prefix);
          }

        }
        if (namespaceURI.length() == 0) {
          throw new XmlStreamException("Non-default namespace can not map to empty URI (as per Namespace 1.0 # 2) in XML 1.0 documents");
        }
        // Records the binding on the current element before the declaration is written out.
        bindPrefix(prefix, namespaceURI);
      }
      doWriteNamespace(prefix, namespaceURI);
    } while (false);
  }

  @Override
  public final void writeAttribute(final String prefix, final String namespaceURI, final String localName, final String value)
      throws XmlStreamException {
    if (!startElementOpen) {
      throw new XmlStreamException("Trying to write an attribute when there is no open start element.");
    }
    // Arguments are passed as local name, URI, prefix, value, an order that differs from this
    // method's own.
    doWriteAttribute(localName, namespaceURI, prefix, value);
  }

  @Override
  public final void endElement(final String prefix, final String localName, final String namespaceURI) throws XmlException {
    // Checked before the pop, while currentElement is still the element being closed.
    verifyEndElement(localName, prefix);
    var p = currentElement;
    // The closed element goes back to the pool for reuse, and its parent is current again.
    currentElement = p.parent;
    p.nextPooled = elementPool;
    elementPool = p;
    // poolCount follows the number of pooled elements, so it grows with each closed element.
    poolCount++;
    doWriteEndTag(prefix, localName);
  }

  @Override
  public final void writeDefaultNamespace(final String namespaceURI) throws XmlStreamException {
    if (!startElementOpen) {
      throw new XmlStreamException("Trying to write a namespace declaration when there is no open start element.");
    }
    // The default namespace is set on the element before it is written, the same order
    // writeNamespace uses for prefixed bindings.
    currentElement.defaultNamespace = namespaceURI;
    doWriteDefaultNamespace(namespaceURI);
  }

}
