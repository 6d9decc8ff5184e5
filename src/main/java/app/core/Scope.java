package app.core;

public final class Scope
{
    public Scope parent;
    public TableDirectory<String> names;

    public Scope(final Scope parent) {
        this.names = new TableDirectory<String>(true);
        this.parent = parent;
    }

    /**
     * Looks the name up in this scope and then in each enclosing scope.
     */
    public final boolean contains(final String s) {
        Scope scope;
        for (scope = this; scope != null && scope.names.indexOf(s) < 0; scope = scope.parent) {}
        return scope != null;
    }
}
