package app.paint.ui;

public final class TextToolClick implements android.view.View.OnClickListener {

    public final app.paint.ui.ParentDialog menu;

    public TextToolClick(app.paint.ui.ParentDialog menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(android.view.View view) {
        this.menu.dismiss();
        // The menu must be a ToolsPopup at runtime; the popup is dismissed before the tool
        // changes.
        com.ixnelor.android.melnono.ActivityMain activity = ((com.ixnelor.android.melnono.ToolsPopup) this.menu).owner.activity;
        activity.setDrawShape(new app.paint.ui.TextShape());
    }
}
