/*
 * The maker's SDK business licence OCR result (not served), as its callers read it.
 */
package stark.common.apis.base;

public class OcrBusinessLicenseRet {

    public WordsResult words_result;

    public static class WordsResult {
        public OcrWord companyName;
        public OcrWord type;
        public OcrWord legalPerson;
        public OcrWord registeredCapital;
        public OcrWord establishmentDate;
        public OcrWord validStartDate;
        public OcrWord address;
        public OcrWord businessScope;
        public OcrWord socialCode;
        public OcrWord idNumber;
    }
}
