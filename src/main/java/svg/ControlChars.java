package svg;

public final class ControlChars
{
	public static final String LINE_BREAK = "\u000b";
	public static final String PAGE_BREAK = "\f";
	public static final String PARAGRAPH_BREAK = "\r";
	public static final String SECTION_BREAK = "\f";
}
