/*
 * A named group of media items; firstItem gives the list thumbnail source, or null when the group
 * is empty.
 */
package mediaselect;

import java.util.ArrayList;

public final class MediaDir
{
	public String name;
	public ArrayList items;
	
	public MediaDir(String name)
	{
		this.name=name;
		items=new ArrayList();
	}
	
	public MediaItem firstItem()
	{
		return ! items.isEmpty() ?(MediaItem) items.get(0) : null;
	}
}
