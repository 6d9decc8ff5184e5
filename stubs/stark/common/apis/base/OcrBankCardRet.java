/*
 * The maker's SDK bank card OCR result (not served), as its callers read it.
 */
package stark.common.apis.base;

public class OcrBankCardRet {

    public String bank_name;
    public String bank_card_number;
}
