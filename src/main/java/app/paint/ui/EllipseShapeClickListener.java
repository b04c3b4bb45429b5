package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.ToolsPopup;
import com.ixnelor.android.melnono.R;

/**
 * Closes the dialog and selects FilledOvalShape, updating its name and icon. target must also be a
 * ToolsPopup.
 */
public final class EllipseShapeClickListener implements View.OnClickListener{

	public final ParentDialog target;
	public EllipseShapeClickListener(ParentDialog d){
		target = d;
	}
	public void onClick(View paramView) {
		target.dismiss();
		ActivityMain a = ((ToolsPopup)target).owner.activity;
		a.toolLabel = a.getResources().getString(R.string.shixinyuanxing);
		a.toolButton.setBackgroundResource(R.drawable.tuoyuanshixin);
		a.setDrawShape(new FilledOvalShape());

	}

}
