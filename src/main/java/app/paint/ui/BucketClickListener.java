/*
 * A click handler in the tools popup that hands the activity a fresh DrawShapeYouqitong as its
 * current drawing shape.
 */
package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.paint.DrawShapeYouqitong;

// 关闭菜单并切换到油漆桶工具。
public final class BucketClickListener implements View.OnClickListener {
    public final ParentDialog menu;

    public BucketClickListener(ParentDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the popup is gone whatever setDrawShape then does.
        menu.dismiss();
        // The menu must be a ToolsPopup, or this cast throws. Each click installs a new tool
        // instance.
        ActivityMain a = ((com.ixnelor.android.melnono.ToolsPopup) menu).owner.activity;
        a.setDrawShape(new DrawShapeYouqitong());
    }
}
