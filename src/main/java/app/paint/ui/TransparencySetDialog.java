/*
 * Base dialog for a signed transparency offset from -255 to 255, entered either as text or on a
 * seek bar whose 0..510 progress stores the offset plus 255. Text edits are clamped and pushed
 * into the seek bar, and every accepted value reaches the subclass through onTransparencyChanged.
 * OK closes the dialog and applies the bar's progress through TransparencyPreviewDialog's paint
 * view. Cancel closes it and calls applyTransparency with 1 and false.
 */
package app.paint.ui;

import android.app.Dialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;
import com.ixnelor.android.melnono.TransparencyPreviewDialog;

import app.melnono.core.ViewHelper;
import app.melnono.util.DeviceUtil;

abstract public class TransparencySetDialog extends Dialog implements View.OnClickListener {

	public SeekBar alphaSeekBar;
	public TextView okButton;
	public TextView cancelButton;
	
	public EditText valueInput;
	public boolean pending = false;
	public TransparencySetDialog(ActivityMain context) {

		super(context, R.style.Theme_dialog);
		setContentView(R.layout.dialog_touming_set); // here the
														// dialog_touming_set.xml
														// is seted as the
														// dialog layout

		Window dialogWindow = getWindow();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// A 1080 px screen at a 0.8 ratio gives an 864 px dialog.
		final float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		lp.width = (int) (screenWidth * DeviceUtil.getDialogWidthRatio(context));
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		lp.alpha = 0.95f;

		dialogWindow.setAttributes(lp);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		View decoreView = dialogWindow.getDecorView();
		decoreView.setOnTouchListener(new WindowDragListener(dialogWindow));
		
		// the definition of OK button
		okButton = findViewById(R.id.okbutton);
		okButton.setText(context.getResources().getString(R.string.queding));
		okButton.setOnClickListener(this);
		
		// the definition of cancel button
		cancelButton = findViewById(R.id.cancelbutton);
		cancelButton.setText(context.getResources().getString(R.string.quxiao));
		cancelButton.setOnClickListener(this);
		
		ViewHelper.attachTouchListener(okButton);
		ViewHelper.attachTouchListener(cancelButton);

		valueInput = findViewById(R.id.toumingdudittext);
		valueInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The initial "0" is written before the watcher is registered, so it does not reach the
		// seek bar, which has not been looked up yet.
		valueInput.setText("0");
		valueInput.setKeyListener(DigitsKeyListener
				.getInstance("-0123456789"));
		
		valueInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// here is the int max value to be restricted
				try{
					int inputvalue = Integer.valueOf(valueInput.getText().toString());
					
					// Out-of-range text is replaced and this call returns. The replacement fires
					// the watcher again, which then applies the clamped value; for example, 300
					// becomes 255 and progress 510.
					if(inputvalue > 255){
						valueInput.setText(String.valueOf(255));
						return ;
					}else if(inputvalue < -255){
						valueInput.setText(String.valueOf(-255));
						return ;
					}
					
				}catch(Exception e){
					// Partial input such as "-" or an empty box fails to parse and changes
					// nothing.
					return ;
				}
				
				// pending is true while the bar is moved from here, so a seek-bar listener that
				// checks it can skip writing back into the text.
				if (!pending) {
					pending = true;
					try {
						alphaSeekBar.setProgress(255+Integer.valueOf(valueInput
								.getText().toString()));
					} catch (Exception e) {
					}
					pending = false;
					// The offset is re-read from the bar, so text -40 gives progress 215 and
					// reports 215 - 255 = -40.
					int inputvalue = alphaSeekBar.getProgress();
					int trueprogress = inputvalue - 255;
					onTransparencyChanged(trueprogress);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	
		alphaSeekBar = (SeekBar) findViewById(R.id.toumingduseekbar);
		// A max of 510 with progress 255 makes the starting offset 0, which matches the "0" in the
		// text box.
		alphaSeekBar.setMax(510);
		alphaSeekBar.setProgress(255);
		alphaSeekBar.setOnSeekBarChangeListener(new TransparencySeekListener(this));
		setCanceledOnTouchOutside(false); //点击对话框的以外区域对话框不消失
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
		super.cancel();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Restores dimAmount to 1.0 after closing, which undoes the 0.5 set in show.
		lp.dimAmount = 1.0f; // 设置背景昏暗度
		getWindow().setAttributes(lp);

	}

	// 这里重写按钮动作,
	@Override
	public final void onClick(View v) {
		// Both buttons close the dialog first. OK passes the raw 0..510 progress, not the signed
		// value, and this dialog must be a TransparencyPreviewDialog for the casts below.
		cancel();

		if (v.getId() == R.id.okbutton) {

			((TransparencyPreviewDialog) this).owner.owner.activity.viewPaint.applyTransparency(alphaSeekBar.getProgress(), true);

		} else if (v.getId() == R.id.cancelbutton) {

			((TransparencyPreviewDialog) this).owner.owner.activity.viewPaint.applyTransparency(1, false);

		}
	}

	/**
	 * Receives the signed offset, not the raw 0..510 progress.
	 */
	public abstract void onTransparencyChanged(int i);
}
