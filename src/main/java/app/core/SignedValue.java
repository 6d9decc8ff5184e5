/*
 * Holds an int value with a separate sign flag. Two constructors differ only in argument order;
 * the boolean form stores +1 or -1 when set, and 0 otherwise.
 */
package app.core;

public final class SignedValue
{
    public SignedValue(final int value, final boolean positive)
    {
        this.positive = positive;
        this.value = value;
    }
    public SignedValue(final boolean positive, final int value)
    {
        this.positive = positive;
        this.value = value;
    }

    public SignedValue(final boolean positive, final boolean value)
    {
        this.positive = positive;
        // sign() reads positive, so it must already be assigned, as the line above does; for
        // example, (false, true) stores -1.
        this.value = value ? sign() : 0;
    }

    public int sign()
    {
        return positive ? +1 : -1;
    }

    //region data
    public boolean positive;
    public int value;
    //endregion
}
