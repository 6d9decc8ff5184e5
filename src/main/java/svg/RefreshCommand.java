/*
 * Rebuilds the data a target holds from its linked source. When the target is non-empty and a
 * source is set, it clears the target's existing copies and gets the workbook in one of two ways.
 * It either loads the workbook from the link's path or binds the source's ready result into the
 * current workbook. It then applies a value refresh through the sheet updater and a workbook
 * refresh through the workbook updater, in that order.
 */
package svg;

import app.core.TextUtils2;

/**
 * Refreshes the data copied from a linked source.
 */
public final class RefreshCommand extends CommandBase {
    public String target;
    public LinkSource source;

    public RefreshCommand(Value value, String changes, LinkSource source) {
        super(value);
        this.target = changes;
        this.source = source;
    }

    /**
     * Executes the command.
     */
    @Override
    public final void execute() {
        // Both conditions must hold, otherwise execute does nothing at all, not even clearing
        // copies.
        if (TextUtils2.hasText(this.target) && this.source != null) {
            // clears the existing copies of the target
            CopySet copies = CopyLookup.find((Value) context, this.target);
            if (copies != null) {
                copies.clear();
            }

            // sets the workbook
            Result result = this.source.getResult();
            // With no result, the workbook is loaded from the link path. With a result, the
            // context is switched to mode 1, marked dirty and bound to the result.
            if (result == null) {
                String workbookPath = this.source.getLink().getPath();
                WorkbookProvider provider = new WorkbookProvider((Value) context, workbookPath, false);
                provider.load();
            } else {
                ((Value) context).setMode(1);
                ((Value) context).setDirty(true);
                GraphManager.ensureValue(result, ((Value) context).getWorkbook(), new ResultBinding(result, true), null, 7);
            }

            // refreshes the values
            ValueRefresh values = new ValueRefresh(getDocument(), this.target, 0);
            ((Value) context).getSheet().getUpdater().apply(values, ((Value) context).getSheet(), true);

            // refreshes the workbook
            WorkbookRefresh workbook = new WorkbookRefresh(getDocument(), this.target);
            ((Value) context).getWorkbook().getUpdater().apply(workbook, ((Value) context).getWorkbook(), false);
        }
    }
}
