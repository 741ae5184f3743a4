/*
 * Binds a list of Hobbit records to rows that show the record's text with a clock icon and a
 * delete icon. update swaps in a new list and refreshes the widget, and getView reuses Holder
 * objects kept as view tags. On every bind a fresh OnClick is attached to the delete icon,
 * carrying that row's record and position. A click forwards both to the OnDeleteListener set
 * through setOnDeleteListener, if there is one. The adapter itself never changes the list on
 * delete, so the listener has to remove the item and call update.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.Hobbit;

import com.mivetor.medical.investment.management.R;

import java.util.List;

/**
 * 生活习惯数据适配器类
 * @ClassName AllHobbitadapter
 */
public class AllHobbitadapter extends BaseAdapter{
	private List<Hobbit> list;
	private Context mContext;
	private OnDeleteListener mOnDeleteListener;
	public AllHobbitadapter(Context context, List<Hobbit> list) {
		super();
		this.list = list;
		this.mContext = context;
	}

	/**
	 * A null argument keeps the current list and skips the refresh.
	 */
	public void update(List<Hobbit> mlist) {
		if (mlist != null) {
			this.list = mlist;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// If the constructor was given a null list, this throws NullPointerException.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		Holder mHolder = null;
		if (view == null) {
			mHolder=new Holder();
			view = LayoutInflater.from(mContext).inflate(R.layout.hobbit_item, null);
			mHolder.hobbit_text=(TextView) view.findViewById(R.id.hobbit_text);
			mHolder.hobbit_shanchu = (ImageView) view.findViewById(R.id.hobbit_shanchu);
			mHolder.hobbit_naozhong = (ImageView) view.findViewById(R.id.hobbit_naozhong);
			view.setTag(mHolder);
		}
		else
		{
			mHolder = (Holder) view.getTag();
		}
		
		// The record and position are read on every bind, so a recycled row's delete listener
		// always points at the item it now shows.
		final Hobbit stu = list.get(position);
		mHolder.hobbit_text.setText(stu.getHobbit());
		
		mHolder.hobbit_naozhong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		
		// Replaces any listener from an earlier bind of this recycled view.
		mHolder.hobbit_shanchu.setOnClickListener(new OnClick(stu, position));
		return view;
	}
	static class Holder {
		TextView hobbit_text;
		ImageView hobbit_shanchu;
		ImageView hobbit_naozhong;
	}
	class OnClick implements View.OnClickListener {
		private Hobbit student;
		private int postion;

		public OnClick(Hobbit stud, int pos) {
			this.student = stud;
			this.postion = pos;
		}

		@Override
		public void onClick(View view) {
			// With no listener registered, clicking delete does nothing.
			if (mOnDeleteListener != null) {
				mOnDeleteListener.delete(student, postion);

			}
		}

	}

	public void setOnDeleteListener(OnDeleteListener deleteListener) {
		mOnDeleteListener = deleteListener;
	}

	/**
	 * Gets the record and the position it had when the row was last bound.
	 */
	public interface OnDeleteListener {
		void delete(Hobbit obj, int position);
	}
}
