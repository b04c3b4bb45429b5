/*
 * Inflates the undo, redo and reset menu into a focusable popup that closes on outside touches. It
 * attaches a click listener and a ViewTouchListener to each of the three items. The two flags
 * enable or dim the undo and redo items, and the reset item is left as the layout defines it.
 */
package app.paint.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;

import app.melnono.common.ViewTouchListener;
import app.melnono.util.DeviceUtil;

public abstract class ResetMenuPopup extends PopupWindow {
    public ResetMenuPopup(ActivityMain activity,
                          boolean enableUndo, boolean enableRedo) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuLayout = inflater.inflate(
                R.layout.menu_paint_reset, null);

        this.setContentView(menuLayout);
        // Width is fixed at 120 dp converted to pixels for this device; height wraps the items.
        this.setWidth(DeviceUtil.dpToPx(activity, 120));
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 透明背景
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // A non-null background lets the popup handle outside touches and back presses for
        // dismissal.
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview);

        View huigunviewvv = menuLayout.findViewById(R.id.huigunviewvv);
        huigunviewvv.setOnClickListener(new UndoClickListener(this));
        huigunviewvv.setOnTouchListener(new ViewTouchListener(huigunviewvv));
        // Disabled items stay visible at half opacity; for example, enableUndo false gives alpha
        // 0.5 and no clicks.
        huigunviewvv.setEnabled(enableUndo);
        huigunviewvv.setAlpha(enableUndo ? 1.0f : 0.5f);


        View qiangunviewvv = menuLayout.findViewById(R.id.qiangunviewvv);
        // RedoClickListener and ResetClickListener cast this popup to HistoryMenu, so
        // concrete subclasses must be one.
        qiangunviewvv.setOnClickListener(new RedoClickListener(this));
        qiangunviewvv.setOnTouchListener(new ViewTouchListener(qiangunviewvv));
        qiangunviewvv.setEnabled(enableRedo);
        qiangunviewvv.setAlpha(enableRedo ? 1.0f : 0.5f);

        // The reset item has no enable flag and is not dimmed.
        View resetviewvv = menuLayout.findViewById(R.id.resetviewvv);
        resetviewvv.setOnClickListener(new ResetClickListener(this));
        resetviewvv.setOnTouchListener(new ViewTouchListener(resetviewvv));
    }
}
