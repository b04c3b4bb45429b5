package app.melnono.core;

import android.widget.CompoundButton;

public final class SecondOptionListener implements CompoundButton.OnCheckedChangeListener{
	public final CanvasSizeDialog owner;
	public SecondOptionListener(CanvasSizeDialog dialog){
		super();
		owner = dialog;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		CanvasSizeDialog.selectSizeButton(owner, owner.button720x1280, isChecked);
	}
}
