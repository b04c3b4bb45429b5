/*
 * Feeds a media grid, binding each row through a MediaViewHolder kept in the view's tag, and
 * records the user's selection in order. getView hands items that still need work to a background
 * ThumbnailLoader. The loader calls loadThumbnail on its own thread and then posts an empty
 * message to a handler made on the constructing thread, which calls notifyDataSetChanged so the
 * rows rebind. The order of items in selected sets each checkbox's number, and in single-select
 * mode a new check clears the previous one.
 */
package mediaselect;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelor.android.melnono.R;
import com.ixnelor.android.melnono.tools.MyCheckBox;
import util.CancelFlag;
import app.ads.WindowSizes;

import java.util.ArrayList;
import java.util.List;




public final class MediaAdapter extends BaseAdapter
{
	/**
	 * Positions index straight into this list.
	 */
	public List<MediaItem> items=new ArrayList<>();
	public boolean multiSelect=false;
    public Activity activity;
	/**
	 * Items in the order they were checked; an item's index plus one is the number on its
	 * checkbox. indexOf compares by identity, since MediaItem has no equals.
	 */
	public ArrayList selected=new ArrayList();
	/**
	 * Holder of the row checked last, used in single-select mode to uncheck that row when another
	 * row is checked.
	 */
	public MediaViewHolder selectedHolder;
	/**
	 * Thumbnail height in pixels, computed on the first getView and reused for every later row.
	 */
	public Integer thumbSize=null;
    public LayoutInflater inflater;
	public int columns;
	public Handler handler;
	public ThumbnailLoader thumbLoader=null;
	
	
	public MediaAdapter(Activity activity,boolean multiSelect,int columns)
	{
		super();
		this.activity=activity;
		this.multiSelect = multiSelect;
		this.columns = columns;
		inflater=LayoutInflater.from(activity);
		// The handler runs on the looper of the constructing thread, which must have one, so the
		// loader's messages redraw the grid on that thread.
		this.handler = new Handler(new Handler.Callback(){

				@Override
				public boolean handleMessage(Message msg)
				{
					notifyDataSetChanged();
					
					return false;
				}
			});
		// The loader thread starts here and runs until its cancelled flag is set.
		thumbLoader = new ThumbnailLoader(activity, handler);
		thumbLoader.start();
		
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MediaViewHolder mediaViewHolder;
		View view=convertView;
		if (view == null)
		{
			mediaViewHolder = new MediaViewHolder();
			view=inflater.inflate(R.layout.item_media, null);
			mediaViewHolder.checkBox=(MyCheckBox) view.findViewById(R.id.filecb);
			mediaViewHolder.thumb = (ImageView) view.findViewById(R.id.imageview);
			mediaViewHolder.name = (TextView) view.findViewById(R.id.whtext);
			mediaViewHolder.size = (TextView) view.findViewById(R.id.sizetext);
			mediaViewHolder.time = (TextView) view.findViewById(R.id.timetext);
			view.setTag(mediaViewHolder);
		}
		else
		{
			mediaViewHolder = (MediaViewHolder) view.getTag();
		}
		if (thumbSize == null){
			// Screen width minus 15 pixels and 5 per gap between columns, split evenly and rounded
			// down: width 1080 with 4 columns gives (1080 - 15 - 15) / 4 = 262. columns must be at
			// least 1.
			thumbSize = (WindowSizes.get(activity).getWidth() - 15 - ((columns - 1)) * 5) / columns;
		}
		// Only the height is set; the width comes from the layout.
		ViewGroup.LayoutParams layoutParams = mediaViewHolder.thumb.getLayoutParams();
		layoutParams.height = thumbSize;
		mediaViewHolder.thumb.setLayoutParams(layoutParams);
		mediaViewHolder.item = items.get(position);

		// A fresh listener on each bind ties the checkbox to this holder, whose item was just
		// replaced above.
		mediaViewHolder.checkBox.setCheckChangeListener(new MediaCheckChangeListener(mediaViewHolder))
			.setDrawableContent(R.drawable.mediaselect, R.drawable.unselectvideo)
			.setIndexDeleget(new MyCheckBox.IndexDelegate(){

				@Override
				public int getSelectIndex()
				{
					// Gives the 1-based selection order, or 0 when the item is not selected.
					return selected.indexOf(items.get(position)) + 1;
				}
			});
		mediaViewHolder.thumb.setImageBitmap(mediaViewHolder.item.thumbnail);
		
		// Items still missing a thumbnail or video dimensions go to the loader. Their labels are
		// filled in on a later bind; until then a recycled row shows none.
		if (mediaViewHolder.item.needsThumbnail())
		{
			thumbLoader.enqueue(mediaViewHolder.item);
			mediaViewHolder.time.setText("");
			mediaViewHolder.name.setText("");
		}
		else
		{
			String[] labels=mediaViewHolder.item.getLabels(activity);
			mediaViewHolder.time.setText(labels[0]);
			mediaViewHolder.name.setText(labels[1]);
		}
		
		String sizeT="0b";
		long bytes = mediaViewHolder.item.size;
		// The digit after the point is tenths, rounded down. For example, 6,280,970 bytes gives MB 5
		// and KB 1003, shown as "5.9M". 3,000 bytes gives KB 2 and B 952, shown as "2.9K". 0 bytes
		// stays "0b".
		long MB = bytes / 1024 / 1024;
		long KB = (bytes % (1024 * 1024)) / 1024;
		long B = bytes % 1024;
		if (MB != 0)
			sizeT = MB + "." + (KB * 10 / 1024) + "M";
		else if (KB != 0)
			sizeT = KB + "." + (B * 10 / 1024) + "K";
		else if(B != 0)
			sizeT =B + "b";
		mediaViewHolder.size.setText(sizeT);
		
		// Check state is restored from selected, because a recycled row may have shown a different
		// item.
		int indexOfselect=selected.indexOf(mediaViewHolder.item);
		if(indexOfselect>=0){
			mediaViewHolder.checkBox.setChecked(true);
			mediaViewHolder.checkBox.setCheckIndex(indexOfselect+1);
		}
		else
			mediaViewHolder.checkBox.setChecked(false);
		
		return view;
	}

	/**
	 * Keeps selected and selectedHolder in step with the checkboxes.
	 */
	public final class MediaCheckChangeListener implements CompoundButton.OnCheckedChangeListener
	{
		public MediaViewHolder holder;
		
		public MediaCheckChangeListener(MediaViewHolder holder){
			this.holder=holder;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked)
		{
			if (isChecked)
			{
				if (!multiSelect)
				{
					// The previous row is unchecked only while it still shows the single selected
					// item; a recycled holder that now shows another item is left alone.
					if (selectedHolder != null && selected.size() != 0 && selected.get(0) == selectedHolder.item)
						selectedHolder.checkBox.setChecked(false);
					selected.clear();
				}
				selected.add(holder.item);
				selectedHolder = holder;
			}
			else
			{
				selected.remove(holder.item);
				if (selected.isEmpty())
				{
					selectedHolder = null;
				}
				// In multi-select mode the rows are redrawn so their numbers close the gap:
				// unchecking the first of three makes the other two 1 and 2.
				if (multiSelect)
					MediaAdapter.this.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Background thread that loads thumbnails for queued items and posts an empty message to
	 * handler after each non-empty batch. pending is guarded by its own monitor; cancelFlag is
	 * both the stop flag and the monitor the thread waits on. MediaDirAdapter runs one too.
	 */
	public static final class ThumbnailLoader extends Thread
	{
		public Handler handler;
		public Context context;
		public ArrayList pending=new ArrayList();
		public CancelFlag cancelFlag=new CancelFlag(false);
		
		public ThumbnailLoader(Activity context,Handler handler)
		{
			this.context = context;
			this.handler = handler;
		}
		
		// Queues an item, keeping only the 30 most recent requests
		public void enqueue(MediaItem item)
		{
			synchronized (this.pending)
			{
				this.pending.add(item);
				// Adding a 31st request drops the oldest one, at index 0; duplicates are not
				// filtered.
				if (this.pending.size() > 30)
					this.pending.remove(0);
			}
			// Wakes the thread if it is waiting for work.
			synchronized(cancelFlag){
				cancelFlag.notifyAll();
			}
			
		}
		
		@Override
		public void run()
		{
			while (!cancelFlag.cancelled)
			{
				MediaItem[] loading;
				synchronized (pending)
				{
					// The queue is copied and cleared under its lock, so enqueue can keep adding
					// while this batch loads.
					loading = (MediaItem[]) pending.toArray(new MediaItem[0]);
					pending.clear();
				}
				
				if (cancelFlag.cancelled)
					return;
				for (MediaItem item:loading)
				{
					if (cancelFlag.cancelled)
						break;
					try
					{
						// A failure for one item is swallowed, so the rest of the batch still
						// loads.
						item.loadThumbnail(context);
					}
					catch (Exception e)
					{}
				}
				// Requests that arrived during the batch skip the wait and are loaded on the next
				// pass.
				if (pending.isEmpty())
				{
					// A redraw is posted only after a non-empty batch, so a wake-up with nothing
					// loaded sends no message.
					if (loading.length != 0){
						Message msg=new Message();
						this.handler.sendMessage(msg);
					}
					synchronized (cancelFlag)
					{
						// The flag and the queue are checked under the lock that cancel() and
						// enqueue notify under, so the loader never starts waiting after a notify.
						if(!cancelFlag.cancelled && pending.isEmpty())
						try
						{
							cancelFlag.wait();
						}
						catch (InterruptedException e)
						{
							// An interrupt is printed, and the loop goes back to check the flag.
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
