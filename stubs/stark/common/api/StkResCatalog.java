/*
 * The data of the stand-in resource server (see StkResApi): a few dozen short plant and animal
 * entries, each with a name, a line of description, a small thumbnail (a data URL), its page and two
 * tag names, and the tag ids the app's lists ask for. Every call gives fresh items, as a server would.
 */
package stark.common.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stark.common.bean.StkResBean;

final class StkResCatalog {

    private static final String PLANT = "Plant";
    private static final String ANIMAL = "Animal";
    private static final String PAGE = "https://en.wikipedia.org/wiki/";
    private static final String PLANT_THUMB = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mNI252FFTEMLQkAlQJiwRz+DSgAAAAASUVORK5CYII=";
    private static final String ANIMAL_THUMB = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP4v90XK2IYWhIAezaAwbdJ7+4AAAAASUVORK5CYII=";

    /** Name, kind, group, page title, description. */
    private static final String[][] ENTRIES = {
            {"Rose", PLANT, "Flower", "Rose", "A thorny shrub grown for its scented flowers."},
            {"Lion", ANIMAL, "Mammal", "Lion", "A big cat of the African savanna that lives in prides."},
            {"Sunflower", PLANT, "Flower", "Helianthus_annuus", "A tall annual whose flower heads turn to the sun."},
            {"Tiger", ANIMAL, "Mammal", "Tiger", "The largest cat, striped orange and black."},
            {"Tulip", PLANT, "Flower", "Tulip", "A spring bulb with cup-shaped flowers."},
            {"Giant panda", ANIMAL, "Mammal", "Giant_panda", "A black and white bear that eats bamboo."},
            {"Lotus", PLANT, "Aquatic", "Nelumbo_nucifera", "A water plant with large round leaves and pink flowers."},
            {"Elephant", ANIMAL, "Mammal", "Elephant", "The largest land animal, with a long trunk."},
            {"Oak", PLANT, "Tree", "Oak", "A long-lived tree that bears acorns."},
            {"Dolphin", ANIMAL, "Mammal", "Dolphin", "A clever sea mammal that hunts in groups."},
            {"Maple", PLANT, "Tree", "Maple", "A tree with lobed leaves that turn red in autumn."},
            {"Eagle", ANIMAL, "Bird", "Eagle", "A large bird of prey with keen eyesight."},
            {"Ginkgo", PLANT, "Tree", "Ginkgo_biloba", "An ancient tree with fan-shaped leaves."},
            {"Penguin", ANIMAL, "Bird", "Penguin", "A flightless bird that swims in cold seas."},
            {"Bamboo", PLANT, "Grass", "Bamboo", "A fast-growing grass with hollow woody stems."},
            {"Owl", ANIMAL, "Bird", "Owl", "A night bird of prey with silent flight."},
            {"Cactus", PLANT, "Succulent", "Cactus", "A spiny desert plant that stores water."},
            {"Parrot", ANIMAL, "Bird", "Parrot", "A colourful bird that can mimic sounds."},
            {"Aloe vera", PLANT, "Succulent", "Aloe_vera", "A succulent whose leaves hold a soothing gel."},
            {"Frog", ANIMAL, "Amphibian", "Frog", "A tailless amphibian that starts life as a tadpole."},
            {"Fern", PLANT, "Spore plant", "Fern", "A flowerless plant that spreads by spores."},
            {"Turtle", ANIMAL, "Reptile", "Turtle", "A reptile protected by a hard shell."},
            {"Lavender", PLANT, "Herb", "Lavandula", "A fragrant herb with purple flower spikes."},
            {"Honey bee", ANIMAL, "Insect", "Western_honey_bee", "An insect that makes honey and pollinates flowers."},
            {"Mint", PLANT, "Herb", "Mentha", "A herb with cool-tasting leaves."},
            {"Butterfly", ANIMAL, "Insect", "Butterfly", "An insect with large scaly wings."},
            {"Orchid", PLANT, "Flower", "Orchid", "A large family of plants with showy flowers."},
            {"Salmon", ANIMAL, "Fish", "Salmon", "A fish that swims upriver to spawn."},
            {"Pine", PLANT, "Tree", "Pine", "An evergreen conifer with needles and cones."},
            {"Shark", ANIMAL, "Fish", "Shark", "A sea fish with a skeleton of cartilage."},
    };

    private StkResCatalog() {
    }

    /** The items of a tag id, in catalogue order, or null for an unknown tag. */
    static List<StkResBean> tagged(String tagId) {
        String kind;
        switch (tagId) {
            case "fjZm6ndN6IG":
                kind = null;
                break;
            case "QJeqmvhschc":
                kind = PLANT;
                break;
            case "f67LV1qppZE":
                kind = ANIMAL;
                break;
            default:
                return null;
        }
        List<StkResBean> items = new ArrayList<>();
        for (String[] entry : ENTRIES) {
            if (kind == null || kind.equals(entry[1])) {
                items.add(new StkResBean(entry[0], entry[4], PLANT.equals(entry[1]) ? PLANT_THUMB : ANIMAL_THUMB,
                        PAGE + entry[3], Arrays.asList(entry[1], entry[2])));
            }
        }
        return items;
    }
}
