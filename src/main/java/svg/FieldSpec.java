/*
 * Parses a field code's arguments once, in the constructor, into the field name, the \b and \i
 * flags and the string arguments of the \f, \r, \t and \y switches. The \f text is also parsed
 * into formatId, and \t is kept both as a Result and as text.
 */
package svg;

// Field code arguments and switches read from a field code.
public final class FieldSpec {

    public Result nameArgument;
    public String fieldName;
    public boolean bookmarked;          // \b
    public boolean indexed;             // \i
    public String formatString;         // \f
    public int formatId;
    public String referenceKey;         // \r
    public Result textSwitchArgument;
    public String textSwitch;           // \t
    public String yearFormat;           // \y

    public FieldSpec(FieldCode parser) {
        FieldArguments keywords = parser.getArguments();
        // Argument 0 supplies both the name Result here and, through getText, the field name
        // below.
        this.nameArgument = keywords.toResult(keywords.get(0));

        this.fieldName = parser.getArguments().getText(0);
        this.bookmarked = parser.getArguments().findSwitch("\\b") != null;
        this.indexed = parser.getArguments().findSwitch("\\i") != null;

        this.formatString = parser.getArguments().getSwitchArgument("\\f", false);
        this.formatId = FormatSwitches.parse(this.formatString);

        this.referenceKey = parser.getArguments().getSwitchArgument("\\r", false);
        FieldArguments switches = parser.getArguments();
        FieldSwitch switchObj = switches.findSwitch("\\t");
        // Without a \t switch toResult receives null; hasTextSwitch checks only the string form
        // read on the next line.
        this.textSwitchArgument = switches.toResult(switchObj != null ? switchObj.argument : null);
        this.textSwitch = parser.getArguments().getSwitchArgument("\\t", false);

        this.yearFormat = parser.getArguments().getSwitchArgument("\\y", false);
    }

    public final boolean hasTextSwitch() {
        return textSwitch != null;
    }
}
