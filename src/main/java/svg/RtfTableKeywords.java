/*
 * Builds static tables that pair RTF table control words with integer codes, one PdfWriter per
 * group: vertical alignment, text direction, shading pattern, table-style conditions and borders.
 * Most groups come in a cell form and a table form. All entries are registered once, in the static
 * initializer, when the class loads.
 */
package svg;

import app.core.PdfWriter;

public final class RtfTableKeywords
{
  /**
   * The cell and table alignment tables use the same codes, 0, 1 and 2, for the t, c and b
   * suffixes, so both keyword families produce the same values.
   */
  public static PdfWriter verticalAlignCell = new PdfWriter(5);
  public static PdfWriter verticalAlignTable = new PdfWriter(5);
  public static PdfWriter textDirection = new PdfWriter(5);
  public static PdfWriter cellShading = new PdfWriter(5);
  public static PdfWriter tableShading = new PdfWriter(5);
  public static PdfWriter tableStyle = new PdfWriter(5);
  public static PdfWriter cellBorder = new PdfWriter(5);
  public static PdfWriter tableBorder = new PdfWriter(5);
  
  static
  {
    verticalAlignCell.put("\\clvertalt", 0);
    verticalAlignCell.put("\\clvertalc", 1);
    verticalAlignCell.put("\\clvertalb", 2);
    verticalAlignTable.put("\\tsvertalt", 0);
    verticalAlignTable.put("\\tsvertalc", 1);
    verticalAlignTable.put("\\tsvertalb", 2);
    // These codes do not follow declaration order: \cltxtbrl maps to 1 and \cltxbtlr maps to 3.
    // Look codes up rather than assuming a sequence.
    textDirection.put("\\cltxlrtb", 0);
    textDirection.put("\\cltxbtlr", 3);
    textDirection.put("\\cltxtbrl", 1);
    textDirection.put("\\cltxlrtbv", 4);
    textDirection.put("\\cltxtbrlv", 5);
    // Cell and table shading words share codes in pairs; for example, \clbghoriz and \tsbghoriz
    // both map to 20. The dk variants take codes 14 to 19.
    cellShading.put("\\clbghoriz", 20);
    cellShading.put("\\clbgvert", 21);
    cellShading.put("\\clbgfdiag", 22);
    cellShading.put("\\clbgbdiag", 23);
    cellShading.put("\\clbgcross", 24);
    cellShading.put("\\clbgdcross", 25);
    cellShading.put("\\clbgdkhor", 14);
    cellShading.put("\\clbgdkvert", 15);
    cellShading.put("\\clbgdkfdiag", 16);
    cellShading.put("\\clbgdkbdiag", 17);
    cellShading.put("\\clbgdkcross", 18);
    cellShading.put("\\clbgdkdcross", 19);
    tableShading.put("\\tsbghoriz", 20);
    tableShading.put("\\tsbgvert", 21);
    tableShading.put("\\tsbgfdiag", 22);
    tableShading.put("\\tsbgbdiag", 23);
    tableShading.put("\\tsbgcross", 24);
    tableShading.put("\\tsbgdcross", 25);
    tableShading.put("\\tsbgdkhor", 14);
    tableShading.put("\\tsbgdkvert", 15);
    tableShading.put("\\tsbgdkfdiag", 16);
    tableShading.put("\\tsbgdkbdiag", 17);
    tableShading.put("\\tsbgdkcross", 18);
    tableShading.put("\\tsbgdkdcross", 19);
    tableStyle.put("\\tscbandhorzodd", 5);
    tableStyle.put("\\tscbandvertodd", 6);
    tableStyle.put("\\tscbandhorzeven", 7);
    tableStyle.put("\\tscbandverteven", 8);
    tableStyle.put("\\tscfirstcol", 2);
    tableStyle.put("\\tscfirstrow", 1);
    tableStyle.put("\\tsclastcol", 4);
    tableStyle.put("\\tsclastrow", 3);
    tableStyle.put("\\tscnecell", 10);
    tableStyle.put("\\tscnwcell", 9);
    tableStyle.put("\\tscsecell", 12);
    tableStyle.put("\\tscswcell", 11);
    tableStyle.put("", 0);
    // Cell and table border words reuse the same code for matching sides; for example, \clbrdrl
    // and \tsbrdrl both map to 3120. Only the table set adds \tsbrdrh and \tsbrdrv, with 3200 and
    // 3210.
    cellBorder.put("\\clbrdrl", 3120);
    cellBorder.put("\\clbrdrr", 3140);
    cellBorder.put("\\clbrdrt", 3110);
    cellBorder.put("\\clbrdrb", 3130);
    cellBorder.put("\\cldgll", 3160);
    cellBorder.put("\\cldglu", 3150);
    tableBorder.put("\\tsbrdrl", 3120);
    tableBorder.put("\\tsbrdrr", 3140);
    tableBorder.put("\\tsbrdrt", 3110);
    tableBorder.put("\\tsbrdrb", 3130);
    tableBorder.put("\\tsbrdrdgr", 3160);
    tableBorder.put("\\tsbrdrdgl", 3150);
    tableBorder.put("\\tsbrdrh", 3200);
    tableBorder.put("\\tsbrdrv", 3210);
  }
}
