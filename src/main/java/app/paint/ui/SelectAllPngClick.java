/*
 * Handles the select button of an ExportMenu. It dismisses the menu, then hands a ShowPanelAction
 * built from the PaintExportMenu to MelnonoApp's onActivityReady, along with the holder's
 * activity.
 */
package app.paint.ui;

public final class SelectAllPngClick implements android.view.View.OnClickListener {

    public final app.paint.ui.ExportMenu menu;

    public SelectAllPngClick(app.paint.ui.ExportMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(android.view.View view) {
        this.menu.dismiss();
        // The menu must be a PaintExportMenu at runtime.
        com.ixnelor.android.melnono.PaintExportMenu holder = (com.ixnelor.android.melnono.PaintExportMenu) this.menu;
        app.melnono.core.MelnonoApp.instance.onActivityReady(holder.outerHolder.activity, new com.ixnelor.android.melnono.ShowPanelAction(holder));
    }
}
