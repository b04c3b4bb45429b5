/*
 * Base dialog for editing a selection rectangle as start X/Y and width/height; on OK it moves and
 * resizes the activity's selection view and clip rect. The constructor copies the rect edges and
 * the source size into fields, sizes and centers the window, and wires OK and Cancel to onClick
 * and the select-all box to SelectAllListener. It also limits the four number fields to five
 * characters of digits and minus. onClick always cancels first, then on OK casts this to
 * SelectionInfoDialog and applies the edited values scaled by the paint view's factor.
 */
package app.paint.ui;

import android.app.Dialog;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.melnono.core.ViewHelper;
import app.melnono.util.DeviceUtil;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;
import com.ixnelor.android.melnono.paint.PaintShape;

public abstract class RectInfoDialog extends Dialog implements View.OnClickListener {

	public TextView okButton, cancelButton;
	public EditText startXText, startYText, srcWidthText, srcHeightText;
	/**
	 * startX, startY, endX and endY hold the given rect's left, top, right and bottom. srcWidth
	 * and srcHeight hold the source size that select-all fills in.
	 */
	public int startX, startY, endX, endY, srcWidth, srcHeight;
	/**
	 * SelectAllListener reads this flag: while it is true, checking select-all sets the fields to
	 * the origin and the full source size.
	 */
	public boolean zeroOnSelectAll = true;


	public RectInfoDialog(ActivityMain activity, Rect selectRect, final int srcWidth, final int srcHeight) {
		super(activity, R.style.Theme_dialog);

		startX = selectRect.left;
		startY = selectRect.top;
		endX = selectRect.right;
		endY = selectRect.bottom;

		this.srcWidth = srcWidth;
		this.srcHeight = srcHeight;

		setContentView(R.layout.dialog_rect_info_set);

		Window mWindow = getWindow();
		WindowManager.LayoutParams params = mWindow.getAttributes();
		// The width is a fraction of the screen width taken from DeviceUtil; for example, a
		// 1080-pixel screen with ratio 0.8 gives 864.
		params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * DeviceUtil.getDialogWidthRatio(activity));
		params.alpha = 0.95f;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindow.getDecorView().setOnTouchListener(new WindowDragListener(mWindow));
		params.gravity = Gravity.CENTER;
		mWindow.setAttributes(params);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		okButton = (TextView) findViewById(R.id.okbutton);
		okButton.setText(activity.getResources().getString(R.string.queding));
		okButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.cancelbutton);
		cancelButton.setText(activity.getResources().getString(R.string.quxiao));
		cancelButton.setOnClickListener(this);
		ViewHelper.attachTouchListener(okButton);
		ViewHelper.attachTouchListener(cancelButton);

		CheckBox selectAllButton = (CheckBox) findViewById(R.id.selectallbutton);

		selectAllButton.setOnCheckedChangeListener(new SelectAllListener(this));
		srcWidthText = ((EditText)findViewById(R.id.srcwidthtext));
		// The width and height fields share one five-character limit, so 99999 or -9999 fits but a
		// sixth character cannot be typed.
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(5);
		srcWidthText.setFilters(filters);
		srcWidthText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The key listener also allows '-', so negative values can be entered. A lone "-" later
		// fails to parse and falls back to the stored value.
		srcWidthText.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));
		srcHeightText = ((EditText)findViewById(R.id.srcheighttext));
		srcHeightText.setFilters(filters);
		srcHeightText.setInputType(InputType.TYPE_CLASS_NUMBER);
		srcHeightText.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));
		// The width and height boxes start from the rect's right and bottom edges, not from
		// srcWidth and srcHeight.
		srcWidthText.setText(String.valueOf(endX));
		srcHeightText.setText(String.valueOf(endY));

		InputFilter[] filts = new InputFilter[1];
		filts[0] = new InputFilter.LengthFilter(5);
		startXText = ((EditText)findViewById(R.id.startxtext));
		startXText.setFilters(filts);
		startXText.setInputType(InputType.TYPE_CLASS_NUMBER);
		startXText.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));
		startXText.setText(String.valueOf(startX));
		startYText = ((EditText)findViewById(R.id.startytext));
		startYText.setFilters(filts);
		startYText.setInputType(InputType.TYPE_CLASS_NUMBER);
		startYText.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));
		startYText.setText(String.valueOf(startY));

		// Back presses and taps outside are ignored, so only the two buttons close the dialog.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	/**
	 * Returns the typed width, or endX when the text is empty or not an integer. For example, ""
	 * gives endX and "-12" gives -12.
	 */
	public final int getEditedWidth() {
		try {
			return Integer.valueOf(srcWidthText.getText().toString());
		} catch (Exception e) {

		}
		return endX;
	}

	/**
	 * Same as getEditedWidth, but it falls back to endY.
	 */
	public final int getEditedHeight() {
		try {
			return Integer.valueOf(srcHeightText.getText().toString());
		} catch (Exception e) {
			return endY;
		}
	}

	/**
	 * After closing, the dim amount is raised to 1. show sets it back to 0.5 after the window
	 * appears.
	 */
	@Override
	public final void cancel() {
		super.cancel();
		final WindowManager.LayoutParams param = this.getWindow().getAttributes();
		param.dimAmount = 1f;
		this.getWindow().setAttributes(param);
	}



	@Override
	public final void onClick(View view) {
		// cancel runs before the switch, so both buttons close the dialog, and OK applies its
		// values after the dialog is gone.
		cancel();
		switch (view.getId()) {
			case R.id.okbutton:
				// OK requires the dialog to be a SelectionInfoDialog; any other subclass throws on
				// this cast.
				ActivityMain.SelectionInfoListener.SelectionInfoDialog mThis = (ActivityMain.SelectionInfoListener.SelectionInfoDialog) this;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mThis.owner.activity.selectionView.getLayoutParams();
				// If isValidFrameSize returns false, the position and clip stay unchanged.
				if (mThis.owner.activity.isValidFrameSize(getEditedWidth(), getEditedHeight())) {
					int startXValue;
					try {
						// An empty or non-numeric start field falls back to the start value the
						// dialog opened with.
						startXValue = Integer.valueOf(startXText.getText().toString());
					} catch (Exception e) {
						startXValue = startX;
					}
					// Image coordinates become view pixels as value times getSuofang minus the
					// scroll offset, truncated to int. For example, startX 100 with factor 2 and
					// scroll 50 gives a margin of 150.
					params.leftMargin = (int) (startXValue * mThis.owner.activity.viewPaint.getSuofang() - mThis.owner.activity.horizontalScrollView.getScrollX());
					int startYValue;
					try {
						startYValue = Integer.valueOf(startYText.getText().toString());
					} catch (Exception e) {
						startYValue = startY;
					}
					params.topMargin = (int) (startYValue * mThis.owner.activity.viewPaint.getSuofang() - mThis.owner.activity.verticalScrollView.getScrollY());
					mThis.owner.activity.selectionView.setLayoutParams(params);
					// The size is scaled by the same factor, but scroll does not apply to it.
					mThis.owner.activity.selectionView.setFixedSize(getEditedWidth() * mThis.owner.activity.viewPaint.getSuofang(), getEditedHeight() * mThis.owner.activity.viewPaint.getSuofang());
					if (mThis.owner.activity.imageSettings != null) {
						// The clip rect's right and bottom receive the edited width and height,
						// not edge coordinates.
						mThis.owner.activity.imageSettings.clipRect.left = startXValue;
						mThis.owner.activity.imageSettings.clipRect.top = startYValue;
						mThis.owner.activity.imageSettings.clipRect.right = getEditedWidth();
						mThis.owner.activity.imageSettings.clipRect.bottom = getEditedHeight();
					}
					// Any translation on the selection view is cleared, so the new margins alone
					// place it.
					mThis.owner.activity.selectionView.setTranslationX(0);
					mThis.owner.activity.selectionView.setTranslationY(0);
					// A PaintShape in use is flagged sizeChanged before updateSelection runs.
					if (mThis.owner.activity.viewPaint.getDrawShape() instanceof PaintShape) {
						((PaintShape) mThis.owner.activity.viewPaint.getDrawShape()).sizeChanged = true;
					}
					mThis.owner.activity.updateSelection();
				}
				break;
			// Cancel needs no work of its own, because cancel() already ran above.
			case R.id.cancelbutton:

				break;
		}
	}

	@Override
	public final void show() {
		// The dim amount is set after super.show, so it applies to the window that is now showing.
		super.show();
		final WindowManager.LayoutParams param = this.getWindow().getAttributes();
		param.dimAmount = 0.5f;
		this.getWindow().setAttributes(param);
	}
}
