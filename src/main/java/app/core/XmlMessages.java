package app.core;

public final class XmlMessages {
    private XmlMessages() {
    }

    /**
     * Throws an XmlStreamException with the message, its {0} replaced by argument.
     */
    public static void fail(String message, String argument) throws XmlStreamException {
        throw new XmlStreamException(StringUtil.format(message, argument));
    }
}
