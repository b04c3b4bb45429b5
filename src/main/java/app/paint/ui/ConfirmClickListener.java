package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.PaintExportMenu;
import com.ixnelor.android.melnono.ZoomFitAction;

import app.melnono.core.MelnonoApp;

/**
 * Closes the dialog, then passes the activity and a ZoomFitAction to MelnonoApp. target must be a
 * PaintExportMenu.
 */
public final class ConfirmClickListener implements View.OnClickListener{

	public final ExportMenu target;
	
	public ConfirmClickListener(ExportMenu d){
		target = d;
	}
	
	public void onClick(final View paramView) {
		target.dismiss();
		final PaintExportMenu o = (PaintExportMenu) target;
		final ActivityMain a = o.outerHolder.activity;
		final ZoomFitAction z = new ZoomFitAction(o);
		MelnonoApp.instance.onActivityReady(a, z);
	}

}
