package app.paint.ui;

import android.view.View;

import com.ixnelor.android.melnono.ToolsPopup;
import com.ixnelor.android.melnono.R;

/**
 * Closes the dialog and selects the filled rectangle, updating its name and icon. target must also
 * be a ToolsPopup.
 */
public final class RectShapeClickListener implements View.OnClickListener{

	public final ParentDialog target;
	public RectShapeClickListener(ParentDialog d){
		target = d;
	}

	public void onClick(View paramView) {
		target.dismiss();
		ToolsPopup p = (ToolsPopup)target;
		p.owner.activity.toolLabel = p.owner.activity.getResources().getString(R.string.shixinjuxing);
		p.owner.activity.toolButton.setBackgroundResource(R.drawable.juxingshixin);
		p.owner.activity.setDrawShape(new FilledRectShape());
	}

}
