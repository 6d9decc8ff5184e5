package svg;

public final class AttrMatcher
{
    /**
     * Checks whether the attribute with the given name has the expected value.
     */
    public static boolean attributeEquals(Element el, String name, String level)
    {
        String value = el.getAttributes().getValue(name);
        // A missing attribute gives false. The level argument must not be null.
        return level.equals(value);
    }

}
