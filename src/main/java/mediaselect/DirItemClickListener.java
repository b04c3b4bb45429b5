/*
 * Takes the directory from the row's DirViewHolder tag set in MediaDirAdapter.getView, cancels the
 * dialog, which stops its loader, and then hands the directory to onDirChosen.
 */
package mediaselect;

import android.view.View;
import android.widget.AdapterView;

public final class DirItemClickListener implements AdapterView.OnItemClickListener
{
	public final MediaDirDialog dialog;
	
	public DirItemClickListener(MediaDirDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent,View view,int position, long id)
	{
		DirViewHolder dirViewHolder= (DirViewHolder) view.getTag();
		dialog.cancel();
		dialog.onDirChosen(dirViewHolder.dir);
		
	}
}
