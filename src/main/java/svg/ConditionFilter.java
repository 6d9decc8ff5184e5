/*
 * Condition on one placement property of the filter context's target, chosen by kind: 0 is the
 * page index, 1 the row, 3 the position, and 2 or any other kind the column end through span.
 * matches fails only when that property is already marked set and differs from value. apply writes
 * value only while the property is unset, so for page, row and position the first applied filter
 * wins.
 */
package svg;

public final class ConditionFilter implements Condition
{
    public final int kind;
    public int value;

    public ConditionFilter(int mode, int value)
    {
        // kind comes from the second argument and value from the first.
        this.kind = value;

        switch (value)
        {
            case 0:
                this.value = mode;
                break;
            case 1:
                this.value = mode;
                break;
            case 2:
                this.value = mode;
                break;
            case 3:
                this.value = mode;
                break;
            case 4:
                this.value = mode;
                break;
            default:
                this.value = mode;
                break;
        }
    }

    @Override
    public final boolean matches(FilterContext ctx)
    {
        switch (this.kind)
        {
            case 0:
                if (ctx.pageSet && this.value != ctx.target.getIndex())
                    return false;
                break;
            case 1:
                if (ctx.rowSet && this.value != ctx.target.getRow())
                    return false;
                break;
            case 2:
                // Kind 2 compares against column plus span, so column 3 with span 2 gives 5; other
                // unlisted kinds compare against column plus span minus 1, which here gives 4.
                if (ctx.colSet && this.value != ctx.target.getCol() + ctx.span - 1 + 1)
                    return false;
                break;
            case 3:
                if (ctx.positionSet && this.value != ctx.position)
                    return false;
                break;
            default:
                if (ctx.colSet && this.value != ctx.target.getCol() + ctx.span - 1)
                    return false;
                break;
        }

        return true;
    }

    @Override
    public final void apply(FilterContext ctx)
    {
        switch (this.kind)
        {
            case 0:
                if (!ctx.pageSet)
                {
                    ctx.target.getStyle().pageNumber = this.value;
                    ctx.pageSet = true;
                }
                break;

            case 1:
                if (!ctx.rowSet)
                {
                    ctx.target.setRow(this.value);
                    ctx.rowSet = true;
                }
                break;

            case 2:
                if (!ctx.colSet)
                {
                    // Column kinds hand value to setSpan instead of setting colSet here.
                    ctx.setSpan(this.value);
                }
                break;

            case 3:
                if (!ctx.positionSet)
                {
                    ctx.position = this.value;
                    ctx.positionSet = true;
                }
                break;

            default:
                if (!ctx.colSet)
                {
                    ctx.setSpan(this.value);
                }
                break;
        }
    }
}
