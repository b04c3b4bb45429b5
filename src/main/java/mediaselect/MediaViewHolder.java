/*
 * Cached row views and the bound item; the check listener reads item here, so rebinding changes
 * which item it toggles.
 */
package mediaselect;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelor.android.melnono.tools.MyCheckBox;

public final class MediaViewHolder
{
	public MediaItem item;
	public MyCheckBox checkBox;
	public ImageView thumb;
	public TextView name;
	public TextView size;
	public TextView time;
	
}
