package app.core;

/**
 * Holds one Context reference; it is null until set.
 */
public final class ContextHolder
{
    //region data
    public Context target;
    //endregion
}
