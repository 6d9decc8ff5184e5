package svg;

import app.core.DecimalSymbols;
import app.core.StringUtil;
import app.core.TextUtils2;

public final class NumericToken
{
  public String text;
  public static char[] operators = { '+', '-', '*', '/', '%', '^', '=', '>', '<' };
  /*
   * Bits: 0x1 plain number, 0x2 decimal separator, 0x4 leading minus,
   * 0x8 symbol prefix, 0x10 symbol suffix, 0x20 leading whitespace,
   * 0x40 trailing whitespace, 0x80 contains an operator.
   */
  public int flags = 0;
  public int fractionLength = 0;
  public int integerLength = 0;
  
  
  public final boolean hasDecimalPoint() {
    return (flags & 0x2) == 2;
  }
  
  /**
   * A flags value of 0 afterwards means the text is not a number. Empty or blank input returns
   * with an empty text.
   */
  public NumericToken(String sourceText) {
    char decimalSeparator; int i;
    if (!TextUtils2.hasText(sourceText)) {
      text = "";
      
      return;
    }
    
    if (TextUtils2.isWhitespace(sourceText.charAt(0))) {
      flags |= 0x20;
    }
    
    if (TextUtils2.isWhitespace(sourceText.charAt(sourceText.length() - 1))) {
      flags |= 0x40;
    }
    
    text = StringUtil.trim(sourceText, StringUtil.whitespaceChars);
    if (text.length() > 0) {
      int start = 0;
      // A lone minus sign is not a number.
      if ((text.charAt(0) == '-') && (text.length() < 2)) {
        flags = 0;
        return;
      } else if (text.charAt(0) == '-') {
        flags |= 0x4;
        start = 1;
      }
      String posNegAffix = DecimalSymbols.getCurrencySymbol();
      if (posNegAffix.length() + start <= text.length()) {
        String sub = text.substring(start, posNegAffix.length() + start);
        if (StringUtil.equals(sub, posNegAffix, 5)) {
          start += posNegAffix.length();
          // A currency symbol with nothing after it is not a number.
          if (start == text.length()) {
            flags = 0;
            return;
          }
          flags |= 8;
        }
      }
      
      decimalSeparator = DecimalSymbols.getDecimalSeparator();
      // Count the digits at the very start of the text
      for (i = 0; (i < text.length()) && (Character.isDigit(text.charAt(i))); i++) {
        integerLength += 1;
      }
      
      // Text containing any operator is flagged 0x80 and is not parsed for digits.
      if (StringUtil.indexOfAny(text, operators, start, text.length() - start) == -1) {
        for (i = start; i < text.length(); i++) {
          if (Character.isDigit(text.charAt(i))) {
            continue;
          }
          // A second separator, or any other non-digit, ends the scan.
          if ((hasDecimalPoint()) || (text.charAt(i) != decimalSeparator)) {
            break;
          }
          flags |= 2;
          // Counts digits before the separator. For "12.5" with start 0 the separator is at index
          // 2, so fractionLength is 2 and is not overwritten later.
          fractionLength = (i - start);
          
          // A lone separator with no digits around it is not a number
          if ((fractionLength == 0) && ((i == text.length() - 1) || (!Character.isDigit(text.charAt(i + 1))))) {
            flags = 0;
            return;
          }
        }
        
        if (!hasDecimalPoint()) {
          fractionLength = (i - start);
        }
        
        if (i < text.length()) {
          boolean pos = (flags & 0x8) == 8;
          
          // Only a trailing symbol may follow the digits, and only if it was not already a prefix
          if ((pos) || (text.length() - i != posNegAffix.length()) || (!StringUtil.equals(text.substring(i), posNegAffix, 5))) {
            // Leftover characters reset both values to zero.
            flags = 0;fractionLength = 0;
            return;
          }
          flags |= 0x10;
        }
        
        flags |= 0x1;
      } else {
        flags |= 0x80;
      }
    } else {
      flags = 0;
    }
  }
}
