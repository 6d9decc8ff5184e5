/*
 * The maker's SDK animal recognition result (not served), as its callers read it: a name, a score
 * from 0 to 1, and an encyclopedia description.
 */
package stark.common.apis.base;

public class ImgAnimalRet {

    public String name;
    public double score;
    public BaikeInfo baike_info;

    public static class BaikeInfo {
        public String description;
    }
}
