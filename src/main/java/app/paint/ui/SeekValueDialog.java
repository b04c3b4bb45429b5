/*
 * The constructor sizes the window, routes OK and Cancel to the same onClick, sets the bar to 20
 * and calls onValueChanged itself, because that value was set before the listener was attached.
 * After that, each bar move updates the label and calls onValueChanged. Either button cancels the
 * dialog and passes the final progress, and whether OK was pressed, to ViewPaint.applySketch.
 */
package app.paint.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;

import app.melnono.core.ViewHelper;
import app.melnono.util.DeviceUtil;

/**
 * Dialog with one seek bar, 0..100 (default 20), that reports its value to onValueChanged, the
 * first time from this constructor. OK applies the sketch at that value; cancel drops the preview.
 */
public abstract class SeekValueDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	public final ActivityMain activity;
	public SeekBar valueSeekBar;
	public TextView valueText;

	public SeekValueDialog(ActivityMain activity) {
		super(activity, R.style.Theme_dialog);
		this.activity = activity;
		setContentView(R.layout.dialog_sumiao_set);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is the screen width times the device ratio, so 1080 pixels at 0.8 gives 864.
		lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * DeviceUtil.getDialogWidthRatio(activity));
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		lp.alpha = 0.95f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		// Touches on the window's decor view go to a WindowDragListener for this window.
		dialogWindow.getDecorView().setOnTouchListener(new WindowDragListener(dialogWindow));

		TextView okButton = findViewById(R.id.okbutton);
		okButton.setOnClickListener(this);
		ViewHelper.attachTouchListener(okButton);
		TextView cancelButton = findViewById(R.id.cancelbutton);
		cancelButton.setOnClickListener(this);
		ViewHelper.attachTouchListener(cancelButton);

		valueText = findViewById(R.id.sumiaotext);
		valueSeekBar = findViewById(R.id.sumiaoseekbar);
		valueSeekBar.setMax(100);
		valueSeekBar.setProgress(20);
		valueText.setText(String.valueOf(20));
		valueSeekBar.setOnSeekBarChangeListener(this);
		// Touching outside the dialog does not close it.
		setCanceledOnTouchOutside(false);
		// This runs inside the base constructor, before a subclass's own field initialisers, so
		// onValueChanged must not depend on them.
		onValueChanged(valueSeekBar.getProgress());
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		valueText.setText(String.valueOf(progress));
		onValueChanged(progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onClick(View v) {
		// Both buttons reach here; applySketch gets true only for OK, so Cancel also calls it,
		// with false.
		cancel();
		activity.viewPaint.applySketch(valueSeekBar.getProgress(), v.getId() == R.id.okbutton);
	}

	/**
	 * Preview hook: value is the seek bar's progress.
	 */
	public abstract void onValueChanged(int value);
}
