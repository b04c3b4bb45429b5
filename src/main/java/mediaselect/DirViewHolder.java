/*
 * Cached views and the bound directory for one directory-list row.
 */
package mediaselect;

import android.widget.ImageView;
import android.widget.TextView;

public final class DirViewHolder
{
	public MediaDir dir;
	public ImageView thumb;
	public TextView size;
	public TextView name;
}
