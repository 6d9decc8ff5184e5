package app.core;

/**
 * Pairs a double with a presence flag so an absent value can be told apart from zero; getValue
 * throws IllegalStateException when the flag is unset.
 */
public final class NullableDouble
{
    public double value;
    public boolean present;

    public NullableDouble()
    {
    }

    public NullableDouble(double value)
    {
        this.value = value;
        this.present = true;
    }

    public final double getValue()
    {
        if (!this.present)
        {
            throw new IllegalStateException("NullableDouble doesn't have a value.");
        }
        else
        {
            return this.value;
        }
    }

    @Override
    public final boolean equals(Object other)
    {
        boolean equal = false;
        if (other instanceof NullableDouble)
        {
            NullableDouble that = (NullableDouble)other;
            // Uses primitive ==, so 0.0 and -0.0 count as equal, and the stored value is compared
            // even when both instances are absent.
            equal = this.present == that.present && this.value == that.value;
        }

        return equal;
    }

    @Override
    public final int hashCode()
    {
        if (!this.present)
        {
            // Every absent instance hashes to 0, whatever its stored value.
            return 0;
        }
        else
        {
            double current = this.value;
            return NumberFormatter.hash(current);
        }
    }
}
