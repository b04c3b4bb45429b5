/*
 * Image placement dialog that adds a keep-ratio option and a full-screen shortcut to the fields
 * inherited from ShapeAction. While the ratio box is ticked, width (rightText) and height
 * (bottomText) are linked through two text watchers, and each one detaches the other during its
 * own write so they don't ping-pong. Settings are copied to and from the shared ImageSettings
 * object. updateFullscreenCheck keeps the full-screen box in step with the fields and uses
 * fullscreenListening to silence the box's listener while it does so.
 */
package app.paint.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;

import color.ColorFormatUtil;

public abstract class ImageSetDialog extends ShapeAction {

	public CheckBox ratioCheckBox;
	public TextWatcher heightWatcher, widthWatcher;

	public ImageSetDialog(ActivityMain a, ImageSettings style, int defaultLeft,
			int defaultTop) {
		super(a, style, defaultLeft, defaultTop);

		fullscreenBox = (CheckBox) findViewById(R.id.fullscreenbox);
		// The layout may have no full-screen box, in which case no listener is attached.
		if (fullscreenBox != null) {

			fullscreenBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Only a user tick rewrites the fields, because updateFullscreenCheck
							// clears fullscreenListening while it ticks the box. The ratio box is
							// cleared first, so the new width and height are written as given
							// rather than recomputed from each other.
							if (isChecked && fullscreenListening) {
								ratioCheckBox.setChecked(false);
								leftText.setText("0");
								topText.setText("0");
								rightText.setText(String.valueOf(defaultRight));
								bottomText.setText(String
										.valueOf(defaultBottom));
							}
						}
					});
		}

		ratioCheckBox = (CheckBox) findViewById(R.id.yuanshibilibox);
		// This is set before the listener below is attached, so the initial state triggers no
		// recomputation.
		ratioCheckBox.setChecked(style.enabled);

		ratioCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Runs on both ticking and unticking, and recomputes the height from the
						// current width each time.
						updateHeightFromWidth();
					}
				});

		// 保持原始比例：由高度推算宽度
		heightWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (ratioCheckBox.isChecked()) {
					// The ratio is image width over height, or 1 when the height is 0; a 0 ratio
					// (zero image width) skips the update. With a 400x200 image, a height of 150
					// gives a width of 300.
					float ratio = (imageHeight != 0) ? (float) imageWidth
							/ (float) imageHeight : 1.0f;
					if (ratio == 0.0f) {
						return;
					}
					// Empty or unparsable text counts as 0.
					int y = intOf(bottomText, 0);
					int x = (int) ((float) y * ratio);

					// Typing the image's own height restores its exact width instead of a rounded
					// product.
					if (y == imageHeight) {
						x = imageWidth;
					}

					// widthWatcher is detached while the width is written, so the write does not
					// recompute the height and loop back here.
					rightText.removeTextChangedListener(widthWatcher);
					rightText.setText(String.valueOf(x));
					rightText.addTextChangedListener(widthWatcher);
				}
			}
		};

		widthWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (ratioCheckBox.isChecked()) {
					updateHeightFromWidth();
				}
			}
		};

		// Registered only once both watchers exist, since each one refers to the other.
		rightText.addTextChangedListener(widthWatcher);
		bottomText.addTextChangedListener(heightWatcher);
	}

	@Override
	public boolean hasSavedSettings() {
		return ImageSettings.pictureSettings != null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_image_set;
	}

	/**
	 * Copies every field into the shared ImageSettings. left/top come from leftText/topText through
	 * getLeftValue/getTopValue.
	 */
	@Override
	public void saveSettings() {
		ImageSettings.getInstance().left = getLeftValue();
		ImageSettings.getInstance().top = getTopValue();
		ImageSettings.getInstance().right = getRightValue();
		ImageSettings.getInstance().bottom = getBottomValue();

		ImageSettings.getInstance().startX = getStartX();
		ImageSettings.getInstance().startY = getStartY();

		ImageSettings.getInstance().offsetX = getOffsetX();
		ImageSettings.getInstance().offsetY = getOffsetY();

		ImageSettings.getInstance().rotation = getRotation();

		ImageSettings.getInstance().lineWidth = getLineWidth();

		ImageSettings.getInstance().dotSpacing = getDotSpacing();
		ImageSettings.getInstance().dashLength = getDashLength();

		// color is the field the dialog holds, not a parse of colorText.
		ImageSettings.getInstance().color = color;

		ImageSettings.getInstance().scale = getScale();

		ImageSettings.getInstance().dashed = isDashed();

		ImageSettings.getInstance().smooth = smoothCheck.isChecked();
		ImageSettings.getInstance().snap = snapCheck.isChecked();
		ImageSettings.getInstance().locked = lockedCheck.isChecked();

		ImageSettings.getInstance().handleSize = getHandleSize();
		ImageSettings.getInstance().radius = getRadius();
		ImageSettings.getInstance().margin = getMargin();

		// enabled stores the ratio box state that the constructor and loadSettings later tick the
		// box from.
		ImageSettings.getInstance().enabled = ratioCheckBox.isChecked();
	}

	@Override
	public void loadSettings() {
		// Does nothing while pictureSettings is null, leaving the fields as the constructor set
		// them.
		if (ImageSettings.pictureSettings != null) {
			clipRect = ImageSettings.pictureSettings.clipRect;
			// The ratio box is ticked before the sizes are written, so while it is ticked the
			// bottomText write fires heightWatcher and the width shown is re-derived from the
			// saved height.
			ratioCheckBox.setChecked(ImageSettings.pictureSettings.enabled);
			leftText.setText(String.valueOf(ImageSettings.pictureSettings.left));
			topText.setText(String.valueOf(ImageSettings.pictureSettings.top));
			rightText.setText(String.valueOf(ImageSettings.pictureSettings.right));
			bottomText.setText(String.valueOf(ImageSettings.pictureSettings.bottom));

			offsetXText.setText(String.valueOf(ImageSettings.pictureSettings.offsetX));
			offsetYText.setText(String.valueOf(ImageSettings.pictureSettings.offsetY));

			rotationText.setText(String.valueOf(ImageSettings.pictureSettings.rotation));

			startXText.setText(String.valueOf(ImageSettings.pictureSettings.startX));
			startYText.setText(String.valueOf(ImageSettings.pictureSettings.startY));

			scaleText.setText(String.valueOf(ImageSettings.pictureSettings.scale));

			dashedCheck.setChecked(ImageSettings.pictureSettings.dashed);

			// Line width, spacing, dash length and color are restored only when dashed was saved;
			// otherwise those fields keep their current values.
			if (ImageSettings.pictureSettings.dashed) {
				lineWidthText.setText(String
						.valueOf(ImageSettings.pictureSettings.lineWidth));
				dotSpacingText.setText(String
						.valueOf(ImageSettings.pictureSettings.dotSpacing));
				dashLengthText.setText(String
						.valueOf(ImageSettings.pictureSettings.dashLength));
				colorText.setText(ColorFormatUtil
						.toColorString(ImageSettings.pictureSettings.color));
				color = ImageSettings.pictureSettings.color;
			}

			smoothCheck.setChecked(ImageSettings.pictureSettings.smooth);

			// Radius, handle size and margin are likewise restored only when their matching box
			// was saved as checked.
			if (ImageSettings.pictureSettings.smooth) {
				radiusSeekBar.setProgress(ImageSettings.pictureSettings.radius);
			}

			snapCheck.setChecked(ImageSettings.pictureSettings.snap);

			if (ImageSettings.pictureSettings.snap) {
				handleSeekBar.setProgress(ImageSettings.pictureSettings.handleSize);
			}

			lockedCheck.setChecked(ImageSettings.pictureSettings.locked);

			if (ImageSettings.pictureSettings.locked) {
				marginSeekBar.setProgress(ImageSettings.pictureSettings.margin);
			}
		}
	}

	@Override
	public void updateFullscreenCheck() {
		// The match is on exact text, so "00" or any width other than defaultRight leaves the box
		// unticked.
		if (leftText.getText().toString().equals("0")
				&& topText.getText().toString().equals("0")
				&& rightText.getText()
						.toString()
						.equals(String.valueOf(defaultRight))
				&& bottomText.getText().toString()
						.equals(String.valueOf(defaultBottom))) {
			// fullscreenListening is cleared around the tick so the box's listener neither
			// rewrites the fields nor unticks the ratio box.
			fullscreenListening = false;
			fullscreenBox.setChecked(true);
			fullscreenListening = true;
		} else {
			fullscreenBox.setChecked(false);
		}
	}

	public final int readHeight() {
		// A 0 or unparsable height falls back to the image's own height; for example, empty text
		// yields imageHeight. readWidth does the same with imageWidth.
		int sVal;
		try {
			sVal = (Integer.valueOf(bottomText.getText().toString()));
			if (sVal == 0) {
				sVal = imageHeight;
			}
		} catch (Exception e) {
			sVal = imageHeight;
		}
		return sVal;
	}

	public final int readWidth() {
		int fVal;
		try {
			fVal = (Integer.valueOf(rightText.getText().toString()));
			if (fVal == 0) {
				fVal = imageWidth;
			}
		} catch (Exception e) {
			fVal = imageWidth;
		}
		return fVal;
	}

	public final void updateHeightFromWidth() {
		// This is the inverse of heightWatcher. With a 300x200 image (ratio 1.5), a width of 100
		// gives 100 / 1.5 = 66.67, truncated to 66, and a width of exactly 300 gives 200.
		float ratio = (imageHeight != 0) ? (float) imageWidth
				/ (float) imageHeight : 1.0f;
		if (ratio == 0.0f) {
			return;
		}
		int x = intOf(rightText, 0);
		int y = (int) ((float) x / ratio);
		
		if (x == imageWidth) {
			y = imageHeight;
		}

		// heightWatcher is detached so this write does not feed back into the width.
		bottomText.removeTextChangedListener(heightWatcher);
		bottomText.setText(String.valueOf(y));
		bottomText.addTextChangedListener(heightWatcher);
	}

	// 直接返回leftText和topText的值。
	@Override
	public final int getLeftValue() {
		int fVal;
		try {
			fVal = (Integer.valueOf(leftText.getText().toString()));
		} catch (Exception e) {
			// Any parse failure, including empty text, falls back to defaultLeft; unlike
			// readWidth, a typed 0 is kept. getTopValue follows the same rule with defaultTop.
			fVal = defaultLeft;
		}
		return fVal;
	}

	@Override
	public final int getTopValue() {
		int sVal;
		try {
			sVal = (Integer.valueOf(topText.getText().toString()));
		} catch (Exception e) {
			sVal = defaultTop;
		}
		return sVal;
	}

}
