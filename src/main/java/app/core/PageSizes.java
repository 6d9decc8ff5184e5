/*
 * Builds a table of twenty page dimensions once, when the class loads. ImageMath converts each
 * width and height, given in inches or millimetres, into one long, and it also converts 2.0 into
 * the default scale. floatToShort rounds a float to an int and then narrows it to a short, both
 * through CharUtils.
 */
package app.core;

public final class PageSizes
{
    public static long[] pageSizes;
    public static int defaultScale;

    static
    {
        defaultScale = ImageMath.toUnits(2.0D);
        long[] sizes = new long[20];

        // Entries 13 and 19 are left unset
        sizes[0] = ImageMath.fromInches(8.5D, 11.0D);
        sizes[1] = ImageMath.fromInches(8.5D, 14.0D);
        sizes[2] = ImageMath.fromMillimeters(210.0D, 297.0D);
        sizes[3] = ImageMath.fromInches(7.25D, 10.5D);
        sizes[4] = ImageMath.fromInches(17.0D, 11.0D);
        sizes[5] = ImageMath.fromMillimeters(297.0D, 420.0D);
        sizes[6] = ImageMath.fromInches(4.1D, 9.5D);
        sizes[7] = ImageMath.fromInches(3.875D, 7.5D);
        sizes[8] = ImageMath.fromMillimeters(162.0D, 229.0D);
        sizes[9] = ImageMath.fromMillimeters(110.0D, 220.0D);
        sizes[10] = ImageMath.fromMillimeters(257.0D, 364.0D);
        sizes[11] = ImageMath.fromMillimeters(182.0D, 257.0D);
        sizes[12] = ImageMath.fromMillimeters(176.0D, 250.0D);
        sizes[14] = ImageMath.fromMillimeters(100.0D, 148.0D);
        sizes[15] = ImageMath.fromMillimeters(200.0D, 148.0D);
        sizes[16] = ImageMath.fromMillimeters(148.0D, 210.0D);
        sizes[17] = ImageMath.fromMillimeters(105.0D, 148.0D);
        sizes[18] = ImageMath.fromMillimeters(128.0D, 182.0D);
        // The unset slots keep Java's default of 0, so reading index 13 or 19 yields zero rather
        // than an error.
        pageSizes = sizes;
    }

    public static short floatToShort(float value)
    {
        int rounded = CharUtils.roundToInt(value);
        return CharUtils.toShort(rounded);
    }
}
