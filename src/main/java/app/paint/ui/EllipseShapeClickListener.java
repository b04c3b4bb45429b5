package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.PaintScaleListener;
import com.ixnelor.android.melnono.R;

/**
 * Closes the dialog and selects StrokeOvalShape, updating its name and icon. target must also be a
 * PaintScaleListener.
 */
public final class EllipseShapeClickListener implements View.OnClickListener{

	public final ParentDialog target;
	public EllipseShapeClickListener(ParentDialog d){
		target = d;
	}
	public void onClick(View paramView) {
		target.dismiss();
		ActivityMain a = ((PaintScaleListener)target).parent.activity;
		a.shapeName = a.getResources().getString(R.string.shixinyuanxing);
		a.shapeButton.setBackgroundResource(R.drawable.tuoyuanshixin);
		a.selectShape(new StrokeOvalShape());

	}

}
