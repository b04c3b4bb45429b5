/*
 * Lists media directories with their item counts and the first item's thumbnail. The constructor
 * turns the map into an ordered array of MediaDir and starts its own ThumbnailLoader. Each batch
 * the loader finishes posts a message, which DirHandlerCallback turns into notifyDataSetChanged,
 * so the rows rebind with the new bitmaps.
 */
package mediaselect;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelor.android.melnono.R;
import com.ixnelor.android.melnono.tools.media.MyActivitySelectMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MediaDirAdapter extends BaseAdapter
{
	public Activity activity;
	public MediaDir[] dirs;
	public LayoutInflater inflater;
	public Handler handler;
	public MediaAdapter.ThumbnailLoader loader=null;
	
	public MediaDirAdapter(MyActivitySelectMedia activity,TreeMap map)
	{
		super();
		this.activity = activity;
		List ld=new ArrayList();
		TreeMap tmp=new TreeMap();
		// Keys are lower-cased for matching, so names that differ only in case collide and the
		// later entry replaces the earlier one; MediaDir.name keeps its own case.
		for (Object en:map.entrySet())
			tmp.put(((String)((Map.Entry)en).getKey()).toLowerCase(), (MediaDir)((Map.Entry)en).getValue());
		// Well-known folders come first, in this order
		Object menOb=tmp.remove("");
		if (menOb != null)
		    ld.add((MediaDir)menOb);
		menOb = tmp.remove("camera");
		if (menOb != null)
			ld.add((MediaDir)menOb);
		menOb = tmp.remove("screenshots");
		if (menOb != null)
			ld.add((MediaDir)menOb);
		menOb = tmp.remove("pictures");
		if (menOb != null)
			ld.add((MediaDir)menOb);
		menOb = tmp.remove("weixin");
		if (menOb != null)
			ld.add((MediaDir)menOb);
		menOb = tmp.remove("qq");
		if (menOb != null)
			ld.add((MediaDir)menOb);
		menOb = tmp.remove("0");
		if (menOb != null)
			ld.add((MediaDir)menOb);
		// Then non-numeric names, numeric names last
		for (Map.Entry en: (Map.Entry[])tmp.entrySet().toArray(new Map.Entry[0]))
		{
			try
			{
				// A name that parses as an int stays in tmp for the last group; any other name is
				// appended now, in TreeMap order.
				Integer.valueOf((String)en.getKey());
			}
			catch (Exception e)
			{
				ld.add((MediaDir)en.getValue());
				tmp.remove(en.getKey());
			}
		}
		// Numeric names follow in string order: keys "b", "10" and "9" come out as b, 10, 9.
		for (Object item : tmp.values().toArray(new MediaDir[0]))
			ld.add(item);
		
		dirs = (MediaDir[]) ld.toArray(new MediaDir[0]);
		inflater=LayoutInflater.from(activity);
		// The handler uses the constructing thread's looper; the loader started next is stopped by
		// MediaDirDialog.cancel.
		this.handler = new Handler(new DirHandlerCallback(MediaDirAdapter.this));
		loader = new MediaAdapter.ThumbnailLoader(this.activity, handler);
		loader.start();
	}
	
	
	@Override
	public int getCount()
	{
		return dirs.length;
	}

	@Override
	public Object getItem(int position)
	{
		return dirs[position];
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DirViewHolder holder= null; 
		View view=convertView;
		if (view == null){
			holder = new DirViewHolder();
			view = inflater.inflate(R.layout.item_mediadir, null);
			holder.thumb = (ImageView) view.findViewById(R.id.imageview);
			holder.size = (TextView) view.findViewById(R.id.sizetext);
			holder.name = (TextView) view.findViewById(R.id.nametext);
			view.setTag(holder);
		}
		else
			holder = (DirViewHolder) view.getTag();
		holder.dir = dirs[position];
		holder.name.setText(holder.dir.name);
		holder.size.setText(String.valueOf(holder.dir.items.size()));
		// A first item that still needs work is queued, and the image view keeps what it last
		// showed until the loader's redraw; an empty directory clears the image.
		if (holder.dir.firstItem() != null)
		{
			if (holder.dir.firstItem().needsThumbnail())
				loader.enqueue(holder.dir.firstItem());
			else
			    holder.thumb.setImageBitmap(holder.dir.firstItem().thumbnail);
		}
		else
			holder.thumb.setImageBitmap(null);
		
		return view;
	}

}
