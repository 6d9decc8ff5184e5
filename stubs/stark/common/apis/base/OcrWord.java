/*
 * One piece of text read by the maker's SDK OCR (not served), as its callers read it.
 */
package stark.common.apis.base;

public class OcrWord {

    public String words;

    public OcrWord(String words) {
        this.words = words;
    }
}
