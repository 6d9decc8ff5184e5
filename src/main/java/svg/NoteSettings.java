/*
 * Accessors for a note's footnote and endnote options. Separator settings use the endnote options
 * type, and continuation settings use the footnote type.
 */
package svg;

/**
 * The footnote and endnote options of a note.
 */
public interface NoteSettings
{
	FootnoteOptions getFootnoteStyle();

	void setFootnoteStyle(FootnoteOptions options);

	EndnoteOptions getEndnoteStyle();

	void setEndnoteStyle(EndnoteOptions options);

	/**
	 * The separator is read here and written through setSeparatorProps.
	 */
	EndnoteOptions getSeparatorStyle();

	FootnoteOptions getContinuationStyle();

	void setContinuationProps(FootnoteOptions options);

	void setSeparatorProps(EndnoteOptions options);

	void clearNoteProps();
}
