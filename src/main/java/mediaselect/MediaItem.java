/*
 * A single media record whose thumbnail, and for type 4 its real width and height, are filled in
 * lazily. Its three methods are synchronized on the item, so the loader thread and the UI thread
 * do not interleave on it. Probed video dimensions are shared between items through the static
 * cache, keyed by id.
 */
package mediaselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import util.ThumbnailUtil;
import format.MediaTypeFormatter;

import java.util.HashMap;

 
public final class MediaItem
{
	public int type;
	public String path;
	public Uri uri;
	public long id;
	public int width;
	public int height;
	public int duration;
	public long size;
	public long dateAdded;
	public Bitmap thumbnail;
	public Integer orientation;
	
	/**
	 * Maps an id to the item that last probed its dimensions; the entry is reused while dateAdded
	 * matches.
	 */
	public static HashMap cache=new HashMap();
	/**
	 * A shared blank 200x200 bitmap stored when no thumbnail can be made, so the item no longer
	 * counts as missing a thumbnail.
	 */
	public static Bitmap placeholder=Bitmap.createBitmap(200,200,Bitmap.Config.ARGB_8888);
	
	public MediaItem(int type,String path,Uri uri,long id,long size,int width,int height,int duration,Integer orientation,long date)
	{
		super();
		this.type = type;
		this.path = path;
		this.uri = uri;
		this.id = id;
		this.size = size;
		this.width = width;
		this.height = height;
		this.dateAdded = date;
		this.orientation = orientation;
		this.duration = duration;
	}
	
	// type 4 marks a video item
	public synchronized String[] getLabels(Context context)
	{
		String[] labels=new String[2];
		if (type == 4)
		{
			labels[0] = MediaTypeFormatter.format(duration);
			if (orientation == null)
			{
				MediaItem c=(MediaItem)cache.get(id);
				// A cache miss or a changed dateAdded probes again, and orientation 0 then marks
				// the item as probed.
				if (c == null || c.dateAdded != dateAdded)
				{
					int[] dimension=ThumbnailUtil.getDimensions(context, uri, width, height);
					width = dimension[0];
					height = dimension[1];
					orientation = Integer.valueOf(0);
					cache.put(id, this);
				}
				else
				{
					orientation = c.orientation;
					height = c.height;
					width = c.width;
				}
			}
		}
		else
		{
		    int idx=path.lastIndexOf(".");
			// The extension in lower case: "IMG.JPG" gives "jpg", and a path with no dot gives an
			// empty label.
			labels[0]=idx>=0 ?path.substring(idx + 1).toLowerCase() : "";
		}
		loadThumbnail(context);
		// The second label reads like "1920x1080".
		labels[1] = width + "x" + height;
		return labels;
	}
	
	public synchronized boolean needsThumbnail()
	{
		return (type == 4 && orientation == null) || thumbnail == null;
	}
	
	public synchronized void loadThumbnail(Context context)
	{
		try
		{
			if (thumbnail == null){
			    thumbnail = type == 4 ?MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), this.id, MediaStore.Video.Thumbnails.MICRO_KIND, null):
					MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), this.id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
				if (thumbnail == null)
					thumbnail = placeholder;
			}
		}
		catch (Exception e)
		{
			thumbnail = placeholder;
		};
	}
	
}
