package svg;

/**
 * The layout entity of a footnote or endnote.
 */
public class NoteContainer extends LayoutEntity
{
}
