package app.paint.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;

import app.melnono.common.ViewTouchListener;
import app.melnono.util.DeviceUtil;

/**
 * Popup with three entries. enableUndo and enableRedo enable the first two, and dim them to half
 * alpha when false.
 */
public abstract class ResetMenuPopup extends PopupWindow {
    public ResetMenuPopup(ActivityMain acceptTask,
                          boolean enableUndo, boolean enableRedo) {
        LayoutInflater inflater = (LayoutInflater) acceptTask
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View wallpaperMenuLayout = inflater.inflate(
                R.layout.menu_paint_reset, null);
        int screenHeight = acceptTask.getWindowManager().getDefaultDisplay()
                .getHeight();
        int screenWidth = acceptTask.getWindowManager().getDefaultDisplay()
                .getWidth();

        this.setContentView(wallpaperMenuLayout);
        // Fixed 120 dp width; the height follows the content.
        this.setWidth(DeviceUtil.dpToPx(acceptTask, 120));
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview);

        View huigunviewvv = wallpaperMenuLayout.findViewById(R.id.huigunviewvv);
        huigunviewvv.setOnClickListener(new ProcessingClick(this));
        huigunviewvv.setOnTouchListener(new ViewTouchListener(huigunviewvv));
        huigunviewvv.setEnabled(enableUndo);
        huigunviewvv.setAlpha(enableUndo ? 1.0f : 0.5f);


        View qiangunviewvv = wallpaperMenuLayout.findViewById(R.id.qiangunviewvv);
        // ProcessClickListener and ResetClickListener cast this popup to HistoryMenu, so
        // concrete subclasses must be one.
        qiangunviewvv.setOnClickListener(new ProcessClickListener(this));
        qiangunviewvv.setOnTouchListener(new ViewTouchListener(qiangunviewvv));
        qiangunviewvv.setEnabled(enableRedo);
        qiangunviewvv.setAlpha(enableRedo ? 1.0f : 0.5f);

        View resetviewvv = wallpaperMenuLayout.findViewById(R.id.resetviewvv);
        resetviewvv.setOnClickListener(new ResetClickListener(this));
        resetviewvv.setOnTouchListener(new ViewTouchListener(resetviewvv));
    }
}
