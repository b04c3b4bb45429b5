/*
 * Base dialog for choosing two bucket-fill values: silk (0..100, starting at 30) and edge (0..20,
 * starting at 0). Each seek bar's listener mirrors its value into a text view and reports both
 * values to the subclass through onValuesChanged, which also runs once at the end of construction.
 * OK applies the fill at the concrete BucketFillDialog's pointX/pointY with those values, and
 * Cancel calls applyBucketFill with false and zeros. Both buttons close the dialog first.
 */
package app.paint.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnelor.android.melnono.R;

import app.melnono.core.BucketFillDialog;
import app.melnono.core.ViewHelper;
import app.melnono.util.DeviceUtil;
import app.melnono.common.ViewTouchListener;

public abstract class SilkEdgeSetDialog extends Dialog implements View.OnClickListener {

	public SeekBar silkSeekBar, edgeSeekBar;
	public TextView okButton;
	public TextView cancelButton;
	public TextView silkText, edgeText;
	public SilkEdgeSetDialog(Context context) {

		super(context, R.style.Theme_dialog);
		setContentView(R.layout.dialog_youqitong_set); // here the
														// dialog_youqitong_set.xml
														// is seted as the
														// dialog layout

		Window dialogWindow = getWindow();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		final float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Width is a device-dependent fraction of the screen width; height wraps the content.
		lp.width = (int) (screenWidth * DeviceUtil.getDialogWidthRatio(context));
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		lp.alpha = 0.95f;

		dialogWindow.setAttributes(lp);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);


		// the definition of OK button
		okButton = findViewById(R.id.okbutton);
		okButton.setText(context.getResources().getString(R.string.queding));
		okButton.setOnClickListener(this);

		// the definition of cancel button
		cancelButton = findViewById(R.id.cancelbutton);
		cancelButton.setText(context.getResources().getString(R.string.quxiao));
		cancelButton.setOnClickListener(this);
		
		ViewHelper.attachTouchListener(okButton);
		cancelButton.setOnTouchListener(new ViewTouchListener(cancelButton));
		
		View decoreView = dialogWindow.getDecorView();
		decoreView.setOnTouchListener(new WindowDragListener(dialogWindow));
		
		silkText = (TextView) findViewById(R.id.jinsidudittext);
		edgeText = (TextView) findViewById(R.id.bianyuanedittext);

		silkSeekBar = (SeekBar) findViewById(R.id.jinsiduseekbar);
		silkSeekBar.setMax(100);
		// Progress is set before the listener is attached, so the text view is filled in by hand;
		// the edge bar below follows the same order.
		silkSeekBar.setProgress(30);
		silkText.setText(String.valueOf(30));
		// Both listeners cast this, so the concrete dialog must be a BucketFillDialog.
		silkSeekBar.setOnSeekBarChangeListener(new SilkSeekListener((BucketFillDialog) this));

		edgeSeekBar = (SeekBar) findViewById(R.id.bianyuanseekbar);
		edgeSeekBar.setMax(20);
		edgeSeekBar.setProgress(0);
		edgeText.setText(String.valueOf(0));
		edgeSeekBar.setOnSeekBarChangeListener(new EdgeSeekListener((BucketFillDialog) this));
		
		setCanceledOnTouchOutside(false); //点击对话框的以外区域对话框不消失
		
		// This calls the subclass from the base constructor, so a subclass sets the fields it reads
		// there before super(...).
		onValuesChanged(silkSeekBar.getProgress(),edgeSeekBar.getProgress());
	}

	@Override
	public final void show() {
		super.show();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.5f; // 设置背景昏暗度
		getWindow().setAttributes(lp);
	}

	@Override
	public final void cancel() {
		// dimAmount goes back to 1.0 after closing, which undoes the 0.5 set in show.
		super.cancel();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 1.0f; // 设置背景昏暗度
		getWindow().setAttributes(lp);

	}

	// 这里重写按钮动作,
	@Override
	public final void onClick(View v) {
		cancel();

		if (v.getId() == R.id.okbutton) {

			// Values are read from the bars rather than the text views, so they always lie within
			// each bar's range.
			final int silk = silkSeekBar.getProgress();
			final int edge = edgeSeekBar.getProgress();
			final BucketFillDialog m = (BucketFillDialog) this;
			m.activity.viewPaint.applyBucketFill(true,m.pointX,m.pointY,silk, edge);

		} else if (v.getId() == R.id.cancelbutton) {

			((BucketFillDialog) this).activity.viewPaint.applyBucketFill(false,0,0, 0, 0);
		}
	}

	public abstract void onValuesChanged(int silk,int edge);

}
