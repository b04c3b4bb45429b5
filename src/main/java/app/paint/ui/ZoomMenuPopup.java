/*
 * Inflates the zoom menu into a focusable popup that closes on outside touches. It attaches a
 * click listener and a ViewTouchListener to each of its five items and colours the item matching
 * the current zoom red. The listeners for zooms 1, 2, 4 and 8 dismiss the popup and, when the
 * current zoom differs, set that zoom on the activity.
 */
package app.paint.ui;

import android.content.Context;
import android.graphics.Color;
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

public abstract class ZoomMenuPopup extends PopupWindow {
    /**
     * value is the current zoom factor; only 1, 2, 4, 8 and 16 highlight an item, and any other
     * value leaves every item in its layout colour.
     */
    public ZoomMenuPopup(ActivityMain activity, int value) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuLayout = inflater.inflate(
                R.layout.menu_suofang_source, null);

        this.setContentView(menuLayout);
        // Width is fixed at 120 dp converted to pixels; height wraps the items.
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

        View zoom1600View = menuLayout.findViewById(R.id.baifen1600);
        zoom1600View.setOnClickListener(new Zoom1600ClickListener(this));
        zoom1600View.setOnTouchListener(new ViewTouchListener(zoom1600View));

        View zoom800View = menuLayout.findViewById(R.id.baifen800);
        // The zoom listeners cast this popup to ZoomMenu, so concrete subclasses must be one.
        zoom800View.setOnClickListener(new Zoom800ClickListener(this));
        zoom800View.setOnTouchListener(new ViewTouchListener(zoom800View));


        View zoom400View = menuLayout.findViewById(R.id.baifen400);
        zoom400View.setOnClickListener(new Zoom400ClickListener(this));
        zoom400View.setOnTouchListener(new ViewTouchListener(zoom400View));

        View zoom200View = menuLayout.findViewById(R.id.baifen200);
        zoom200View.setOnClickListener(new Zoom200ClickListener(this));
        zoom200View.setOnTouchListener(new ViewTouchListener(zoom200View));

        View zoom100View = menuLayout.findViewById(R.id.baifen100);
        zoom100View.setOnClickListener(new Zoom100ClickListener(this));
        zoom100View.setOnTouchListener(new ViewTouchListener(zoom100View));

        // Each value highlights one item by id; for example, value 4 turns the baifen400 item red.
        if (value == 16) {
            // The item is cast to TextView, so the layout must declare these items as TextViews or
            // subclasses of it.
            TextView v = (TextView) menuLayout.findViewById(R.id.baifen1600);
            v.setTextColor(Color.RED);
        }
        else if (value == 8) {
            TextView v = (TextView) menuLayout.findViewById(R.id.baifen800);
            v.setTextColor(Color.RED);
        }
        else if (value==4) {
            TextView v = (TextView) menuLayout.findViewById(R.id.baifen400);
            v.setTextColor(Color.RED);
        }
        else if (value==2) {
            TextView v = (TextView) menuLayout.findViewById(R.id.baifen200);
            v.setTextColor(Color.RED);
        }
        else if (value==1) {
            TextView v = (TextView) menuLayout.findViewById(R.id.baifen100);
            v.setTextColor(Color.RED);
        }
    }
}
