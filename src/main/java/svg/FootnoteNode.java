/*
 * Document node for a note. It holds its type, whether it is numbered automatically and its custom
 * label, and routes visitors to footnote start and end callbacks. The setters keep numbered and
 * label in step: a label with text turns numbering off, and turning numbering on clears the label.
 * The deprecated note-option accessors read and write attribute slots 12 to 15.
 */
package svg;

import app.core.TextUtils2;

public class FootnoteNode extends CompositeNode implements NoteSettings {
  public FootnoteNode(Document parent, int type) {
    super(parent, new Style());
    this.type = type;

    // A new note starts auto-numbered with an empty label.
    numbered = true;
    label = "";
  }

  @Override
  @Deprecated
  public FootnoteOptions getFootnoteStyle() {
    return attributes.getFootnoteOptions();
  }

  @Override
  @Deprecated
  public void setFootnoteStyle(FootnoteOptions footnoteStyle) {
    attributes.set(14, footnoteStyle);
  }

  @Override
  @Deprecated
  public EndnoteOptions getEndnoteStyle() {
    return attributes.getEndnoteOptions();
  }

  @Override
  @Deprecated
  public void setEndnoteStyle(EndnoteOptions endnoteStyle) {
    attributes.set(15, endnoteStyle);
  }

  @Override
  @Deprecated
  public EndnoteOptions getSeparatorStyle() {
    return attributes.getSeparatorOptions();
  }

  @Override
  @Deprecated
  public FootnoteOptions getContinuationStyle() {
    return attributes.getContinuationOptions();
  }

  @Override
  @Deprecated
  public void setContinuationProps(FootnoteOptions props) {
    attributes.set(12, props);
  }

  @Override
  @Deprecated
  public void setSeparatorProps(EndnoteOptions props) {
    attributes.set(13, props);
  }

  @Override
  @Deprecated
  public void clearNoteProps() {
    // Only slots 13 and 15 are removed, so the options in slots 12 and 14 remain.
    attributes.remove(13);
    attributes.remove(15);
  }

  /** Returns 2 for note type 0 and 3 for note type 1. */
  public int getNoteKind() {
    switch (type) {
      case 1:
        return (3);

      case 0:
        return 2;
    }

    // Reached for any type other than 0 or 1.
    throw new IllegalStateException("Unknown footnote type.");
  }

  /** Sets whether the footnote is numbered automatically; turning it on clears the label. */
  public void setNumbered(boolean auto) {
    // Turning numbering off keeps any existing label.
    numbered = auto;

    if (auto) label = "";
  }

  /** Sets the label that marks the footnote; the footnote is numbered only while it is empty. */
  public void setLabel(String label) {
    this.label = label;
    // Numbering is on exactly when the new label has no text, as judged by TextUtils2.hasText.
    this.numbered = !TextUtils2.hasText(label);
  }

  public FootnoteNode(Document parent, int type, boolean isAuto, String customMark, Style nodeStyle) {
    super(parent, nodeStyle);
    this.type = type;
    // This constructor stores the flag and label as given, without the consistency rule the
    // setters apply.
    numbered = isAuto;
    label = customMark;
  }

  @Override
  public boolean accept(DocumentVisitor visitor) {
    // Visiting goes only through acceptChildren. acceptStart and acceptEnd route to the visitor's
    // footnote callbacks.
    return acceptChildren(visitor);
  }

  @Override
  public int getNodeType() {
    return 20;
  }

  @Override
  public final int acceptStart(DocumentVisitor visitor) {
    return visitor.visitFootnoteStart(this);
  }

  @Override
  public final int acceptEnd(DocumentVisitor visitor) {
    return visitor.visitFootnoteEnd(this);
  }

  /**
   * getNoteKind accepts only 0 and 1 and throws for any other value.
   */
  public int type;
  public boolean numbered;
  public String label;
}
