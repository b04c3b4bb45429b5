/*
 * Builds its layout in code: a horizontal row with an indeterminate ProgressBar and a TextView
 * whose text setMessage sets.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shown while work runs: a spinner with a line of text beside it. The code that started the work
 * cancels it when the work is done.
 */
public class LoadingDialog extends Dialog
{
	public final TextView messageView;
	
	public LoadingDialog(Context context)
	{
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// 16 density-independent pixels: a density of 2 gives 32 pixels of padding.
		int padding = (int)(16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		// Left padding only, to space the text from the spinner.
		messageView.setPadding(padding, 0, 0, 0);
		layout.addView(messageView);
		setContentView(layout);
	}
	
	public void setMessage(String message)
	{
		messageView.setText(message);
	}
}
