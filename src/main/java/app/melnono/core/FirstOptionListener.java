package app.melnono.core;

import android.widget.CompoundButton;

public final class FirstOptionListener implements CompoundButton.OnCheckedChangeListener{
	public final CanvasSizeDialog owner;
	public FirstOptionListener(CanvasSizeDialog dialog){
		super();
		owner = dialog;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		CanvasSizeDialog.selectSizeButton(owner, owner.button1080x1920, isChecked);
	}
}
