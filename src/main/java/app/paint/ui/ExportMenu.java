/*
 * Builds a 200 dp popup from the paint export layout with two buttons. The full button goes to a
 * ConfirmClickListener, and the select button goes to SelectAllPngClick; each listener is given
 * this menu. Each button also gets a ViewTouchListener on itself.
 */
package app.paint.ui;

/**
 * Subclasses must also be PaintExportMenu, since SelectAllPngClick casts the menu to it.
 */
public abstract class ExportMenu extends android.widget.PopupWindow {

    public ExportMenu(com.ixnelor.android.melnono.ActivityMain activity) {
        super();
        // Inflating with a null root ignores the layout root's own size parameters, so the popup's
        // width and height below decide its size.
        android.view.View contentView = ((android.view.LayoutInflater) activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE)).inflate(com.ixnelor.android.melnono.R.layout.menu_paint_export, null);
        this.setContentView(contentView);
        // Fixed at 200 dp wide; the height wraps the content.
        this.setWidth(app.melnono.util.DeviceUtil.dpToPx(activity, 200f));
        this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // With focus and outside touches enabled, and a background drawable set, a tap outside the
        // popup dismisses it.
        this.setOutsideTouchable(true);
        this.update();
        // A transparent background, so only the inflated layout shows.
        this.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setAnimationStyle(com.ixnelor.android.melnono.R.style.AnimationPreview);
        android.view.View fullButton = contentView.findViewById(com.ixnelor.android.melnono.R.id.fullallpngbutton);
        fullButton.setOnClickListener(new app.paint.ui.ConfirmClickListener(this));
        fullButton.setOnTouchListener(new app.melnono.common.ViewTouchListener(fullButton));
        android.view.View selectButton = contentView.findViewById(com.ixnelor.android.melnono.R.id.selectallpngbutton);
        selectButton.setOnClickListener(new app.paint.ui.SelectAllPngClick(this));
        selectButton.setOnTouchListener(new app.melnono.common.ViewTouchListener(selectButton));
    }
}
