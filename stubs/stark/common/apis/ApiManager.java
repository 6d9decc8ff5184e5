/*
 * Stand-in for the maker's online recognition and OCR service (not served; no served package
 * recognises pictures). It reads only the picture's average colour and matches it against a small
 * labelled catalogue kept here: plants and animals come back nearest first with the similarity it
 * computes, or as the "Non-plant"/"Non-animal" label when none is near; a bank card, licence or ID
 * card side comes back with the words of the nearest sample document, or fails when none is near.
 * An ID number is checked against the card's gender and birth date by the national ID rules.
 * Answers arrive on the main thread, and not at all once the owner is destroyed.
 */
package stark.common.apis;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import callback.ResultCallback;
import stark.common.apis.base.ImgAnimalRet;
import stark.common.apis.base.ImgPlantRet;
import stark.common.apis.base.OcrBankCardRet;
import stark.common.apis.base.OcrBusinessLicenseRet;
import stark.common.apis.base.OcrIdCardRet;
import stark.common.apis.base.OcrWord;

public class ApiManager {

    private static final String NON_PLANT = "Non-plant";
    private static final String NON_ANIMAL = "Non-animal";
    private static final double NEAR = 60;
    private static final double FARTHEST = Math.sqrt(3) * 255;
    private static final int MAX_RESULTS = 3;

    private static final Sample[] PLANTS = {
            new Sample(0xE6BE28, "Sunflower", "Helianthus annuus, a tall annual whose large yellow flower heads follow the sun."),
            new Sample(0xBE1E3C, "Rose", "Rosa, a prickly shrub grown for its fragrant red, pink or white flowers."),
            new Sample(0x9678C8, "Lavender", "Lavandula, an aromatic shrub with spikes of small purple flowers."),
            new Sample(0x286E32, "Monstera", "Monstera deliciosa, a climbing plant with large split leaves, often grown indoors."),
            new Sample(0xF5BECD, "Cherry blossom", "Prunus serrulata, a tree covered in pale pink flowers in early spring."),
    };
    private static final Sample[] ANIMALS = {
            new Sample(0x787878, "Giant panda", "Ailuropoda melanoleuca, a black and white bear of China's bamboo forests."),
            new Sample(0xC39650, "Lion", "Panthera leo, a large tawny cat living in prides on the African savanna."),
            new Sample(0x5AAA3C, "Tree frog", "Hylidae, small green frogs with sticky toe pads for climbing."),
            new Sample(0xEB7896, "Flamingo", "Phoenicopterus, a pink wading bird that feeds with its head upside down."),
            new Sample(0x5A82AA, "Dolphin", "Delphinidae, sociable toothed whales that hunt in warm and temperate seas."),
    };
    private static final Sample[] BANK_CARDS = {
            new Sample(0xB41E28, "Red River Bank", "6217 0000 1234 5670"),
            new Sample(0x144696, "Blue Coast Bank", "6228 4801 3579 2460"),
            new Sample(0x008264, "Green Field Bank", "6222 0246 8013 5794"),
            new Sample(0x6E2878, "Violet Hill Bank", "6226 6680 8642 0972"),
    };
    private static final Sample[] LICENCES = {
            new Sample(0xF5EBD7, "Green Leaf Garden Supplies Co., Ltd.", "Limited liability company", "Chen Hao",
                    "1,000,000 CNY", "2016-03-08", "2016-03-08", "88 Wensan Road, Xihu District, Hangzhou",
                    "Sale of plants, seeds and garden tools", "91330106MA27XK4L3Q", "330106000123456"),
            new Sample(0xD7E6F5, "Blue Harbour Trading Co., Ltd.", "Sole proprietorship", "Liu Yang",
                    "500,000 CNY", "2019-09-20", "2019-09-20", "6 Binhai Avenue, Nanshan District, Shenzhen",
                    "Import and export of goods", "91440300MA5FW8N21K", "440301000765432"),
    };
    // a front holds name, gender, nation, birth date, address and ID number; a back holds the
    // issuing authority and the validity
    private static final Sample[] ID_CARD_SIDES = {
            new Sample(0x4682C8, "Li Wei", "Male", "Han", "1990-05-17", "12 Garden Road, Dongcheng District, Beijing",
                    "110101199005171238"),
            new Sample(0xDCAA3C, "Zhang Min", "Female", "Han", "1985-11-02", "8 Lake Street, Xihu District, Hangzhou",
                    "330106198511022460"),
            new Sample(0x3CAA78, "Wang Fang", "Female", "Hui", "1992-08-21", "5 Ningan Road, Xingqing District, Yinchuan",
                    "640104199208120484"),
            new Sample(0xAA50AA, "Zhao Lei", "Male", "Manchu", "1978-02-14", "30 Zhongshan Road, Heping District, Shenyang",
                    "210102197802140315"),
            new Sample(0xC83C3C, "Dongcheng Branch, Beijing Public Security Bureau", "2015.06.01", "2035.06.01"),
            new Sample(0xE66E96, "Xihu Branch, Hangzhou Public Security Bureau", "2012.03.10", "2032.03.10"),
    };

    public static ImgApi imgApi() {
        return new ImgApi();
    }

    public static OcrApi ocrApi() {
        return new OcrApi();
    }

    public static class ImgApi {

        public void identifyPlant(LifecycleOwner owner, Bitmap bitmap, ResultCallback<List<ImgPlantRet>> callback) {
            answer(owner, bitmap, callback, color -> {
                List<ImgPlantRet> rets = new ArrayList<>();
                for (Match match : rank(color, PLANTS, NON_PLANT)) {
                    ImgPlantRet ret = new ImgPlantRet();
                    ret.name = match.name;
                    ret.score = match.score;
                    ret.baike_info = new ImgPlantRet.BaikeInfo();
                    ret.baike_info.description = match.description;
                    rets.add(ret);
                }
                return rets;
            });
        }

        public void identifyAnimal(LifecycleOwner owner, Bitmap bitmap, ResultCallback<List<ImgAnimalRet>> callback) {
            answer(owner, bitmap, callback, color -> {
                List<ImgAnimalRet> rets = new ArrayList<>();
                for (Match match : rank(color, ANIMALS, NON_ANIMAL)) {
                    ImgAnimalRet ret = new ImgAnimalRet();
                    ret.name = match.name;
                    ret.score = match.score;
                    ret.baike_info = new ImgAnimalRet.BaikeInfo();
                    ret.baike_info.description = match.description;
                    rets.add(ret);
                }
                return rets;
            });
        }
    }

    public static class OcrApi {

        public void identifyBankCard(LifecycleOwner owner, Bitmap bitmap, ResultCallback<OcrBankCardRet> callback) {
            answer(owner, bitmap, callback, color -> {
                String[] words = nearest(color, BANK_CARDS);
                if (words == null) {
                    return null;
                }
                OcrBankCardRet ret = new OcrBankCardRet();
                ret.bank_name = words[0];
                ret.bank_card_number = words[1];
                return ret;
            });
        }

        public void identifyBusinessLicense(LifecycleOwner owner, Bitmap bitmap,
                                            ResultCallback<OcrBusinessLicenseRet> callback) {
            answer(owner, bitmap, callback, color -> {
                String[] words = nearest(color, LICENCES);
                if (words == null) {
                    return null;
                }
                OcrBusinessLicenseRet.WordsResult result = new OcrBusinessLicenseRet.WordsResult();
                result.companyName = new OcrWord(words[0]);
                result.type = new OcrWord(words[1]);
                result.legalPerson = new OcrWord(words[2]);
                result.registeredCapital = new OcrWord(words[3]);
                result.establishmentDate = new OcrWord(words[4]);
                result.validStartDate = new OcrWord(words[5]);
                result.address = new OcrWord(words[6]);
                result.businessScope = new OcrWord(words[7]);
                result.socialCode = new OcrWord(words[8]);
                result.idNumber = new OcrWord(words[9]);
                OcrBusinessLicenseRet ret = new OcrBusinessLicenseRet();
                ret.words_result = result;
                return ret;
            });
        }

        public void identifyIdCard(LifecycleOwner owner, Bitmap bitmap, ResultCallback<OcrIdCardRet> callback) {
            answer(owner, bitmap, callback, color -> {
                String[] words = nearest(color, ID_CARD_SIDES);
                if (words == null) {
                    return null;
                }
                String[] front = words.length == 6 ? words : new String[6];
                String[] back = words.length == 3 ? words : new String[3];
                OcrIdCardRet.WordsResult result = new OcrIdCardRet.WordsResult();
                result.name = new OcrWord(front[0]);
                result.gender = new OcrWord(front[1]);
                result.nation = new OcrWord(front[2]);
                result.birthDate = new OcrWord(front[3]);
                result.address = new OcrWord(front[4]);
                result.idNumber = new OcrWord(front[5]);
                result.signOrg = new OcrWord(back[0]);
                result.startDate = new OcrWord(back[1]);
                result.endDate = new OcrWord(back[2]);
                OcrIdCardRet ret = new OcrIdCardRet();
                ret.words_result = result;
                ret.idcard_number_type = checkIdNumber(front[5], front[1], front[3]);
                return ret;
            });
        }
    }

    private static int checkIdNumber(String number, String gender, String birthDate) {
        if (number == null || number.isEmpty()) {
            return -1;
        }
        if (!number.matches("\\d{17}[\\dX]") || checkDigit(number) != number.charAt(17)) {
            return 0;
        }
        boolean birthAgrees = number.substring(6, 14).equals(birthDate.replaceAll("\\D", ""));
        boolean genderAgrees = ((number.charAt(16) - '0') % 2 == 1 ? "Male" : "Female").equals(gender);
        if (birthAgrees && genderAgrees) {
            return 1;
        }
        return birthAgrees ? 4 : genderAgrees ? 3 : 2;
    }

    private static char checkDigit(String number) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11);
    }

    private static <T> void answer(LifecycleOwner owner, Bitmap bitmap, ResultCallback<T> callback, Reader<T> reader) {
        T result = bitmap == null ? null : reader.read(averageColor(bitmap));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (result == null) {
                callback.onResult(false, bitmap == null ? "no picture" : "nothing recognised", null);
            } else {
                callback.onResult(true, "", result);
            }
        });
    }

    private static int averageColor(Bitmap bitmap) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 16, 16, true);
        long red = 0, green = 0, blue = 0;
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                int pixel = small.getPixel(x, y);
                red += Color.red(pixel);
                green += Color.green(pixel);
                blue += Color.blue(pixel);
            }
        }
        return Color.rgb((int) (red / 256), (int) (green / 256), (int) (blue / 256));
    }

    private static double distance(int a, int b) {
        int red = Color.red(a) - Color.red(b);
        int green = Color.green(a) - Color.green(b);
        int blue = Color.blue(a) - Color.blue(b);
        return Math.sqrt(red * red + green * green + blue * blue);
    }

    private static List<Match> rank(int color, Sample[] catalogue, String noneLabel) {
        Sample[] byDistance = catalogue.clone();
        Arrays.sort(byDistance, Comparator.comparingDouble(sample -> distance(color, sample.color)));
        List<Match> matches = new ArrayList<>();
        if (distance(color, byDistance[0].color) > NEAR) {
            matches.add(new Match(noneLabel, 0, ""));
            return matches;
        }
        for (int i = 0; i < MAX_RESULTS; i++) {
            Sample sample = byDistance[i];
            matches.add(new Match(sample.words[0], 1 - distance(color, sample.color) / FARTHEST, sample.words[1]));
        }
        return matches;
    }

    private static String[] nearest(int color, Sample[] catalogue) {
        Sample best = catalogue[0];
        for (Sample sample : catalogue) {
            if (distance(color, sample.color) < distance(color, best.color)) {
                best = sample;
            }
        }
        return distance(color, best.color) > NEAR ? null : best.words;
    }

    private interface Reader<T> {
        T read(int averageColor);
    }

    private static class Sample {
        final int color;
        final String[] words;

        Sample(int rgb, String... words) {
            this.color = 0xFF000000 | rgb;
            this.words = words;
        }
    }

    private static class Match {
        final String name;
        final double score;
        final String description;

        Match(String name, double score, String description) {
            this.name = name;
            this.score = score;
            this.description = description;
        }
    }
}
