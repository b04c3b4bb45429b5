package app.paint.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;

import app.melnono.common.ViewTouchListener;
import app.melnono.util.DeviceUtil;

/**
 * Zoom popup. value highlights the current entry in red: 16, 8, 4, 2 and 1 map to baifen1600,
 * baifen800, baifen400, baifen200 and baifen100. Any other value highlights none.
 */
public abstract class ZoomMenuPopup extends PopupWindow {
    public ZoomMenuPopup(ActivityMain acceptTask, int value) {
        LayoutInflater inflater = (LayoutInflater) acceptTask
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View wallpaperMenuLayout = inflater.inflate(
                R.layout.menu_suofang_source, null);
        int screenHeight = acceptTask.getWindowManager().getDefaultDisplay()
                .getHeight();
        int screenWidth = acceptTask.getWindowManager().getDefaultDisplay()
                .getWidth();

        this.setContentView(wallpaperMenuLayout);
        // Fixed 120 dp width; a tap outside closes the popup because it is focusable,
        // outside-touchable and has a background.
        this.setWidth(DeviceUtil.dpToPx(acceptTask, 120));
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview);

        View viewVector = wallpaperMenuLayout.findViewById(R.id.baifen1600);
        // This entry gets ModeSwitchClick, while the other four use the ZoomNNN listeners.
        viewVector.setOnClickListener(new ModeSwitchClick(this));
        viewVector.setOnTouchListener(new ViewTouchListener(viewVector));

        View viewBitmap = wallpaperMenuLayout.findViewById(R.id.baifen800);
        // The zoom listeners cast this popup to ZoomMenu, so concrete subclasses must be one.
        viewBitmap.setOnClickListener(new Zoom800ClickListener(this));
        viewBitmap.setOnTouchListener(new ViewTouchListener(viewBitmap));


        View timeLimit = wallpaperMenuLayout.findViewById(R.id.baifen400);
        timeLimit.setOnClickListener(new Zoom400ClickListener(this));
        timeLimit.setOnTouchListener(new ViewTouchListener(timeLimit));

        View saveImage = wallpaperMenuLayout.findViewById(R.id.baifen200);
        saveImage.setOnClickListener(new Zoom200ClickListener(this));
        saveImage.setOnTouchListener(new ViewTouchListener(saveImage));

        View xiangji = wallpaperMenuLayout.findViewById(R.id.baifen100);
        xiangji.setOnClickListener(new Zoom100ClickListener(this));
        xiangji.setOnTouchListener(new ViewTouchListener(xiangji));

        if (value == 16) {
            // These ids must be TextViews in menu_suofang_source, or this cast throws.
            TextView v = (TextView) wallpaperMenuLayout.findViewById(R.id.baifen1600);
            v.setTextColor(0xffff0000);
        }
        else if (value == 8) {
            TextView v = (TextView) wallpaperMenuLayout.findViewById(R.id.baifen800);
            v.setTextColor(0xffff0000);
        }
        else if (value==4) {
            TextView v = (TextView) wallpaperMenuLayout.findViewById(R.id.baifen400);
            v.setTextColor(0xffff0000);
        }
        else if (value==2) {
            TextView v = (TextView) wallpaperMenuLayout.findViewById(R.id.baifen200);
            v.setTextColor(0xffff0000);
        }
        else if (value==1) {
            TextView v = (TextView) wallpaperMenuLayout.findViewById(R.id.baifen100);
            v.setTextColor(0xffff0000);
        }
    }
}
