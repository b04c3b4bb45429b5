/*
 * Lets the user type a colour as text and hands it back to the calling activity. onCreate shows
 * the incoming colour as a string in colorEdit. onClick either parses that text and returns it
 * with RESULT_OK, or returns RESULT_CANCELED; both paths close the screen.
 */
package com.ixnelor.android.melnono;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import color.ColorFormatUtil;

/**
 * The colour-pick screen: the colour is typed as "#rrggbb" or "#aarrggbb" (alpha 00 erases) and
 * OK returns it in the "SelectedColor" extra. It starts at the colour passed in that extra.
 */
public class ActivitySelectColor extends Activity implements View.OnClickListener {
	public EditText colorEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_color);
		colorEdit = (EditText) findViewById(R.id.colorvalue);
		// A caller that passes no "SelectedColor" extra starts the field at opaque black.
		colorEdit.setText(ColorFormatUtil.toColorString(getIntent().getIntExtra("SelectedColor", Color.BLACK)));
		findViewById(R.id.okbutton).setOnClickListener(this);
		findViewById(R.id.cancelbutton).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.okbutton) {
			int color;
			try {
				// Color.parseColor throws IllegalArgumentException for text it cannot read, so
				// blank input also ends in the catch; the trim lets stray spaces through.
				color = Color.parseColor(colorEdit.getText().toString().trim());
			} catch (Exception e) {
				// Text that is no colour keeps the screen open.
				colorEdit.setError(getString(R.string.yansezhilabel));
				return;
			}
			setResult(RESULT_OK, new Intent().putExtra("SelectedColor", color));
		} else {
			// Every click that is not on the OK button, in practice the cancel button, leaves with
			// RESULT_CANCELED and no extra.
			setResult(RESULT_CANCELED);
		}
		// Reached only once a result is set; a parse failure returns earlier and keeps the screen
		// open.
		finish();
	}
}
