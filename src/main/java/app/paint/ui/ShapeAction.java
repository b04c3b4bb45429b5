/*
 * The constructor binds the dialog's views and fills them from an ImageSettings; show first lets a
 * subclass load saved values over them. OK parses the colour text, then calls saveSettings and
 * onConfirmed; Cancel calls onCancelled. The getters read the fields again on every call and fall
 * back to defaults on empty or unparsable text, so a subclass reads the user's final choices from
 * them inside onConfirmed.
 */
package app.paint.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;

import color.ColorFormatUtil;

/**
 * The settings dialog of a selection or picture before it is drawn or saved: place and size
 * (leftText, topText, rightText, bottomText; a negative size flips), rotation, opacity (scaleText,
 * 0 to 1), a frame line (dashedCheck), rounded corners (smoothCheck, radius in startXText), a
 * shadow (snapCheck) and a fill (lockedCheck) in the one colour. It opens on paintStyle's values;
 * clipRect is the selected area as {x, y, width, height}, and width/height the size of what is
 * placed. OK calls saveSettings then onConfirmed, Cancel onCancelled.
 */
public abstract class ShapeAction extends Dialog implements View.OnClickListener {
	public final ActivityMain activity;
	public String selectedShape;
	public EditText leftText, topText, rightText, bottomText, rotationText, scaleText, offsetXText, offsetYText,
			startXText, startYText, lineWidthText, dotSpacingText, dashLengthText, colorText;
	public CheckBox fullscreenBox, dashedCheck, smoothCheck, snapCheck, lockedCheck;
	public SeekBar radiusSeekBar, handleSeekBar, marginSeekBar;
	/**
	 * color is shared: getLineColor, getShadowColor and getFillColor all return it, and OK
	 * replaces it with the parsed colour text.
	 */
	public int color, blendMode, defaultLeft, defaultTop, defaultRight, defaultBottom, imageWidth, imageHeight;
	public boolean fullscreenListening = true;
	public Rect clipRect;

	public ShapeAction(ActivityMain activity, ImageSettings paintStyle, int width, int height) {
		// No shape type is given here, so selectedShape stays null.
		this(activity, null, paintStyle, width, height);
	}

	public ShapeAction(ActivityMain activity, String shapeType, ImageSettings paintStyle, int width, int height) {
		super(activity, R.style.Theme_dialog);
		this.activity = activity;
		selectedShape = shapeType;
		imageWidth = width;
		imageHeight = height;
		// Full screen is the whole canvas.
		defaultRight = activity.viewPaint.mainBitmap.getWidth();
		defaultBottom = activity.viewPaint.mainBitmap.getHeight();
		// getLayoutId runs from this constructor, so an override must not rely on subclass fields,
		// and its layout needs every id looked up below or the setText calls throw.
		setContentView(getLayoutId());
		leftText = (EditText) findViewById(R.id.lefttext);
		topText = (EditText) findViewById(R.id.toptext);
		rightText = (EditText) findViewById(R.id.righttext);
		bottomText = (EditText) findViewById(R.id.bottomtext);
		rotationText = (EditText) findViewById(R.id.rotationtext);
		scaleText = (EditText) findViewById(R.id.scaletext);
		offsetXText = (EditText) findViewById(R.id.offsetxtext);
		offsetYText = (EditText) findViewById(R.id.offsetytext);
		startXText = (EditText) findViewById(R.id.startxtext);
		startYText = (EditText) findViewById(R.id.startytext);
		lineWidthText = (EditText) findViewById(R.id.linewidthtext);
		dotSpacingText = (EditText) findViewById(R.id.dotspacingtext);
		dashLengthText = (EditText) findViewById(R.id.dashlengthtext);
		colorText = (EditText) findViewById(R.id.colortext);
		dashedCheck = (CheckBox) findViewById(R.id.dashedcheck);
		smoothCheck = (CheckBox) findViewById(R.id.smoothcheck);
		snapCheck = (CheckBox) findViewById(R.id.snapcheck);
		lockedCheck = (CheckBox) findViewById(R.id.lockedcheck);
		radiusSeekBar = (SeekBar) findViewById(R.id.radiusseekbar);
		handleSeekBar = (SeekBar) findViewById(R.id.handleseekbar);
		marginSeekBar = (SeekBar) findViewById(R.id.marginseekbar);
		// Both buttons go to onClick, which tells them apart by id.
		findViewById(R.id.okbutton).setOnClickListener(this);
		findViewById(R.id.cancelbutton).setOnClickListener(this);
		// This is the same Rect object as paintStyle.clipRect, so a change made through either
		// shows in both.
		clipRect = paintStyle.clipRect;
		// An empty x or y keeps the place the dialog opens on.
		defaultLeft = paintStyle.left;
		defaultTop = paintStyle.top;
		leftText.setText(String.valueOf(paintStyle.left));
		topText.setText(String.valueOf(paintStyle.top));
		rightText.setText(String.valueOf(paintStyle.right));
		bottomText.setText(String.valueOf(paintStyle.bottom));
		rotationText.setText(String.valueOf(paintStyle.rotation));
		scaleText.setText(String.valueOf(paintStyle.scale));
		offsetXText.setText(String.valueOf(paintStyle.offsetX));
		offsetYText.setText(String.valueOf(paintStyle.offsetY));
		startXText.setText(String.valueOf(paintStyle.startX));
		startYText.setText(String.valueOf(paintStyle.startY));
		lineWidthText.setText(String.valueOf(paintStyle.lineWidth));
		dotSpacingText.setText(String.valueOf(paintStyle.dotSpacing));
		dashLengthText.setText(String.valueOf(paintStyle.dashLength));
		color = paintStyle.color;
		colorText.setText(ColorFormatUtil.toColorString(color));
		dashedCheck.setChecked(paintStyle.dashed);
		smoothCheck.setChecked(paintStyle.smooth);
		snapCheck.setChecked(paintStyle.snap);
		lockedCheck.setChecked(paintStyle.locked);
		radiusSeekBar.setProgress(paintStyle.radius);
		handleSeekBar.setProgress(paintStyle.handleSize);
		marginSeekBar.setProgress(paintStyle.margin);
		// The back key does not close the dialog; only OK or Cancel do.
		setCancelable(false);
	}

	public abstract void onConfirmed();

	public abstract void onCancelled();

	/**
	 * Saved settings, when there are any, are loaded over the opening values.
	 */
	@Override
	public void show() {
		// Order matters: saved values overwrite the fields, then updateFullscreenCheck sees them,
		// then the window shows.
		if (hasSavedSettings()) {
			loadSettings();
		}
		updateFullscreenCheck();
		super.show();
	}

	@Override
	public void onClick(View view) {
		// Dismissed before either callback runs, for both buttons.
		dismiss();
		if (view.getId() == R.id.okbutton) {
			try {
				// "#FF0000" gives 0xFFFF0000; text that parseColor rejects keeps the earlier
				// colour.
				color = Color.parseColor(colorText.getText().toString().trim());
			} catch (Exception e) {
			}
			// Settings are saved before onConfirmed runs.
			saveSettings();
			onConfirmed();
		} else {
			onCancelled();
		}
	}

	public int getLayoutId() {
		return R.layout.dialog_shape_set;
	}

	/**
	 * Default hooks: there are no saved settings, and saving, loading and the fullscreen check do
	 * nothing.
	 */
	public boolean hasSavedSettings() {
		return false;
	}

	public void saveSettings() {
	}

	public void loadSettings() {
	}

	public void updateFullscreenCheck() {
	}

	public static int intOf(EditText text, int fallback) {
		try {
			// " 12 " gives 12; empty text, "1.5" or any exception, including a null field, gives
			// the fallback.
			return Integer.valueOf(text.getText().toString().trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	public static float floatOf(EditText text, float fallback) {
		try {
			// "0.5" gives 0.5; empty or bad text gives the fallback.
			return Float.valueOf(text.getText().toString().trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	public int getLeftValue() {
		return intOf(leftText, defaultLeft);
	}

	public int getTopValue() {
		return intOf(topText, defaultTop);
	}

	/**
	 * An empty or 0 width or height is the size of what is placed.
	 */
	public final int getRightValue() {
		int width = intOf(rightText, 0);
		// "-200" gives -200, a flip; "" or "0" gives imageWidth.
		return width != 0 ? width : imageWidth;
	}

	public final int getBottomValue() {
		int height = intOf(bottomText, 0);
		return height != 0 ? height : imageHeight;
	}

	public final int getImageWidth() {
		// Drops the sign, so a flipped -200 is 200 wide.
		return Math.abs(getRightValue());
	}

	public final int getImageHeight() {
		return Math.abs(getBottomValue());
	}

	/**
	 * {x, y, width, height} of the selected area, then the width and height it is drawn at.
	 */
	public final int[] getSelection() {
		return new int[]{clipRect.left, clipRect.top, clipRect.right, clipRect.bottom, getRightValue(), getBottomValue()};
	}

	public final int getDistanceX() {
		// Left 50 with clipRect.left 20 gives 30.
		return getLeftValue() - clipRect.left;
	}

	public final int getDistanceY() {
		return getTopValue() - clipRect.top;
	}

	public final boolean isScaled() {
		// The values are compared with their sign, so a flip alone counts: imageWidth 100 and
		// width -100 gives true.
		return getRightValue() != imageWidth || getBottomValue() != imageHeight;
	}

	public final boolean isFlippedX() {
		return getRightValue() < 0;
	}

	public final boolean isFlippedY() {
		return getBottomValue() < 0;
	}

	public final int getMode() {
		// Bit 1 is a horizontal flip and bit 2 a vertical one; both give 3.
		return (isFlippedX() ? 1 : 0) | (isFlippedY() ? 2 : 0);
	}

	public final float getRotation() {
		return floatOf(rotationText, 0);
	}

	public final float getScale() {
		// Empty text means fully opaque, 1.
		return floatOf(scaleText, 1);
	}

	public final int getAlphaValue() {
		// Clamped to 0..1, then scaled: 0.5 gives 127.5, rounded to 128; 1.7 gives 255; -0.2 gives
		// 0.
		return Math.round(Math.max(0, Math.min(1, getScale())) * 255);
	}

	public final float getOffsetX() {
		return floatOf(offsetXText, 0);
	}

	public final float getOffsetY() {
		return floatOf(offsetYText, 0);
	}

	public final int getStartX() {
		return intOf(startXText, 0);
	}

	public final int getStartY() {
		return intOf(startYText, 0);
	}

	public final boolean isDashed() {
		return dashedCheck.isChecked();
	}

	public final int getLineWidth() {
		// The line width counts only while the frame box is checked; otherwise it is 0.
		return isDashed() ? intOf(lineWidthText, 0) : 0;
	}

	public final int getLineColor() {
		return color;
	}

	public final int getDotSpacing() {
		return intOf(dotSpacingText, 0);
	}

	public final int getDashLength() {
		return intOf(dashLengthText, 0);
	}

	public final boolean getFlag() {
		return smoothCheck.isChecked();
	}

	public final int getRadius() {
		return radiusSeekBar.getProgress();
	}

	/**
	 * The corner radius (startXText), used while the corners are smoothed (getFlag).
	 */
	public final int getLevel() {
		return getStartX();
	}

	public final int getCornerRadius() {
		return getFlag() ? getLevel() : 0;
	}

	public final int getHandleSize() {
		return handleSeekBar.getProgress();
	}

	public final int getShadowRadius() {
		// handleSeekBar's progress is the shadow radius while snapCheck is checked; otherwise it
		// is 0.
		return snapCheck.isChecked() ? getHandleSize() : 0;
	}

	public final int getShadowColor() {
		return color;
	}

	public final int getMargin() {
		return marginSeekBar.getProgress();
	}

	public final boolean isFilled() {
		return lockedCheck.isChecked();
	}

	public final int getFillColor() {
		return color;
	}

	/**
	 * 1 while the picture is stretched to the whole canvas.
	 */
	public final int getScaleMode() {
		// fullscreenBox is not looked up in the constructor, so it is null and this gives 0 unless
		// a subclass assigns it.
		return fullscreenBox != null && fullscreenBox.isChecked() ? 1 : 0;
	}

	/**
	 * The picture is placed by its top-left corner at x, y.
	 */
	public final int getAlignment() {
		return Gravity.LEFT | Gravity.TOP;
	}
}
