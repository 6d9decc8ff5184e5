/*
 * The maker's SDK ID card OCR result (not served), as its callers read it: the words read on either
 * side of the card, and how the ID number agrees with the card: -1 no number, 0 not a valid number,
 * 1 valid, 2 gender and birth date disagree, 3 birth date disagrees, 4 gender disagrees.
 */
package stark.common.apis.base;

public class OcrIdCardRet {

    public int idcard_number_type;
    public WordsResult words_result;

    public static class WordsResult {
        public OcrWord name;
        public OcrWord gender;
        public OcrWord nation;
        public OcrWord birthDate;
        public OcrWord address;
        public OcrWord idNumber;
        public OcrWord signOrg;
        public OcrWord startDate;
        public OcrWord endDate;
    }
}
