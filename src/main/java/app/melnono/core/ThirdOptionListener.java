package app.melnono.core;

import android.widget.CompoundButton;

public final class ThirdOptionListener implements CompoundButton.OnCheckedChangeListener{
	public final CanvasSizeDialog owner;
	public ThirdOptionListener(CanvasSizeDialog dialog){
		super();
		owner = dialog;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		CanvasSizeDialog.selectSizeButton(owner, owner.button1080x1080, isChecked);
	}
}
