/*
 * Backs a list of habits with swipeable rows. Each row shows the habit's text, picks an icon from
 * a per-row database lookup of its stored count, and has a delete area that removes matching rows
 * from student_info and from the list. The adapter keeps the list object it is given rather than a
 * copy, so removals here also change the caller's list. Slide callbacks from every row come back
 * to this adapter, which keeps at most one row open by shrinking the one opened before. A delete
 * callback can be registered, and the OnClick helper forwards a habit and its position to it.
 */
package com.mivetor.micro;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.Hobbit;

import com.mivetor.hobbit.data.SqlHandler;
import com.mivetor.hobbit.data.SqlHelper;
import com.mivetor.medical.investment.management.R;

import deletelistview.SlideView;

import java.util.ArrayList;
import java.util.List;

public class Micro_daapter extends BaseAdapter implements View.OnClickListener,
		SlideView.OnSlideListener {

	/**
	 * Rows shown by the adapter: replaced by the constructor and by update, and shrunk in place by
	 * the delete handler built in getView.
	 */
	private List<Hobbit> list = new ArrayList<Hobbit>();
	private List<Hobbit> list_count = new ArrayList<Hobbit>();
	/**
	 * The row last reported as slid open; onSlide shrinks it when a different row opens.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	private Context context;
	private LayoutInflater li;
	/**
	 * Callback run by OnClick; while it is null, OnClick clicks do nothing.
	 */
	private OnDeleteListener mOnDeleteListener;
	AlarmManager alarmManager;
	SqlHelper sqlHelper;
	SqlHandler sqlHandler;
	SQLiteDatabase sql;


	public Micro_daapter(Context context, List<Hobbit> list) {

		this.list = list;
		this.context = context;
		li = LayoutInflater.from(context);		
	}
	


	@Override
	public void onClick(View arg0) {
		
	}

	/**
	 * Null is ignored, so the adapter keeps its current list for getCount to read; otherwise the
	 * new list is swapped in and the rows redraw.
	 */
	public void update(List<Hobbit> list) {
		if (list != null) {
			this.list = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows arrive as the SlideView built below, so the cast matches rows this adapter
		// created; a new row wraps the inflated layout and stores its holder as the tag for later
		// reuse.
		SlideView slideView = (SlideView) convertView;
		ViewHolder holder;
		if (slideView == null) {
			// 拿到布局，作为参数传给 slideView
			View itemView = li.inflate(R.layout.micro_item, null);

			slideView = new SlideView(context);
			slideView.setContentView(itemView);
			// 拿到viewholder
			holder = new ViewHolder(slideView);

			slideView.setOnSlideListener(this);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		// 拿到了itemdata
		Hobbit item = list.get(position);

		// Each item remembers the view now drawing it, and the row is shrunk so a recycled view
		// never appears already slid open.
		item.slideView = slideView;
		item.slideView.shrink();

		holder.add_text1_go2.setText(item.getHobbit());

		sqlHelper = SqlHelper.getSqlHelper(context);
		sql = sqlHelper.getReadableDatabase();
		
		// Finds the database rows whose hobbies equals this habit; only the first match decides
		// the icon.
		String sql2 = " SELECT * FROM student_info WHERE hobbies=?";
		Cursor cursor = sql.rawQuery(sql2, new String[] { list.get(position)
				.getHobbit() });
		// A recycled row loses the icon of the habit it showed before.
		holder.tixingyu.setBackgroundResource(0);
		if (cursor.moveToFirst()) {
			
			String count  =  cursor.getString(cursor.getColumnIndex("count"));
			
			// Count is stored as text. Only "0" to "7" pick an icon; null or any other value
			// leaves the row without one.
			if(count!=null){
				if (count.equals("0")) {
					holder.tixingyu.setBackgroundResource(R.drawable.xs_tixingquan0);
				}
				if (count.equals("1")) {
					holder.tixingyu.setBackgroundResource(R.drawable.xs_tixingquan1);
				}
				if (count.equals("2")) {
					holder.tixingyu.setBackgroundResource(R.drawable.xs_tixingquan2);
				}
				if (count.equals("3")) {
					holder.tixingyu.setBackgroundResource(R.drawable.xs_tixingquan3);
				}
				if (count.equals("4")) {
					holder.tixingyu.setBackgroundResource(R.drawable.xs_tixingquan4);
				}
				if (count.equals("5")) {
					holder.tixingyu.setBackgroundResource(R.drawable.xs_tixingquan5);
				}
				if (count.equals("6")) {
					holder.tixingyu.setBackgroundResource(R.drawable.xs_tixingquan6);
				}
				if (count.equals("7")) {
					holder.tixingyu.setBackgroundResource(R.drawable.xs_tixingquan7);
				}
			
				}
			} 
		// Closed on every bind so repeated redraws do not leave cursors open.
		cursor.close();
		
			// The listener captures this call's position. When tapped it deletes every
			// student_info row whose hobbies equals the habit at that position, then removes the
			// list entry and redraws, which rebinds the visible rows with fresh positions.
			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// 数据库删数据
					sqlHelper = SqlHelper.getSqlHelper(context);
					sql = sqlHelper.getReadableDatabase();
					sql.execSQL(" DELETE FROM student_info WHERE hobbies =?",
							new Object[] { list.get(position).getHobbit()
									.toString() });
					
					list.remove(position);
					notifyDataSetChanged();
					
				}
			});
		
		return slideView;
	}

	class GetSqlDatabase extends Thread {
		@Override
		public void run() {
			sqlHandler = SqlHandler.getSqlHandler(context);
			Cursor cursor = sqlHandler.queryAll();
			while (cursor.moveToNext()) {
				Hobbit student = new Hobbit();
				student.setCount(cursor.getString(cursor.getColumnIndex("count")));	
				if (!student.getHobbit().toString().equals("")) {
					list_count.add(student);
				}
			}
		}
	}

	/**
	 * Click handler bound to one habit and its position, forwarding both to the registered delete
	 * callback.
	 */
	class OnClick implements View.OnClickListener {

		private Hobbit student;
		private int postion;

		public OnClick(Hobbit student, int postion) {
			super();
			this.student = student;
			this.postion = postion;
		}

		@Override
		public void onClick(View v) {
			if (mOnDeleteListener != null) {
				mOnDeleteListener.delete(student, postion);
			}
		}

	}

	/**
	 * Runs on every slide state change. Any tracked open row other than the sender is closed
	 * first, and the sender is tracked only when it reports SLIDE_STATUS_ON, so at most one row
	 * stays open. For example, row A opens and then row B opens: A is shrunk and B becomes the
	 * tracked row.
	 */
	@Override
	public void onSlide(View view, int status) {

		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		if (status == SlideView.SLIDE_STATUS_ON) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Caches the icon, text and delete area found in each row's layout so that rebinding a
	 * recycled row skips the lookups.
	 */
	private static class ViewHolder {
		ImageView tixingyu;
		TextView add_text1_go2;
		public ViewGroup deleteHolder;
		ViewHolder(View view) {
			
			tixingyu = (ImageView) view.findViewById(R.id.tixingyu);
			add_text1_go2 = (TextView) view.findViewById(R.id.add_text1_go2);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holderxxxx);
		}
	}

	/**
	 * Receives the habit and its list position when a row's delete is requested.
	 */
	public interface OnDeleteListener {
		void delete(Hobbit student, int postion);
	}


	public void setOnDeleteListener(OnDeleteListener mOnDeleteListener) {
		this.mOnDeleteListener = mOnDeleteListener;
	}

}
