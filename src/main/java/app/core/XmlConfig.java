package app.core;

/**
 * Settings of an XmlStreamWriter.
 */
public class XmlConfig {
}
