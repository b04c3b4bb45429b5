package app.paint.ui;

public final class ExtractColorClick implements android.view.View.OnClickListener {

    public final app.paint.ui.ParentDialog menu;

    public ExtractColorClick(app.paint.ui.ParentDialog menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(android.view.View view) {
        this.menu.dismiss();
        app.paint.ui.ParentDialog toolsMenu = this.menu;
        // The menu must be a ToolsPopup at runtime, or this cast throws
        // ClassCastException.
        com.ixnelor.android.melnono.ActivityMain activity = ((com.ixnelor.android.melnono.ToolsPopup) toolsMenu).owner.activity;
        // Throws NullPointerException here if the activity is null.
        activity.getClass();
        activity.setDrawShape(new app.paint.ui.EraserShape());
    }
}
