/*
 * Sets the alpha on the view given to the constructor, not on the touched view, so one listener
 * can dim a different view from the one it is attached to. Moves leave the alpha as it is.
 */
package app.melnono.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pressed feedback for a button: the view is dimmed while a finger is on it. The touch is not
 * consumed, so the view's click listener still runs.
 */
public class ViewTouchListener implements View.OnTouchListener
{
	public final View view;
	
	public ViewTouchListener(View view)
	{
		this.view = view;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			view.setAlpha(0.5f);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			view.setAlpha(1f);
			break;
		}
		return false;
	}
}
