/*
 * Lists article titles, one row per MovieAndNews item. The list given to the constructor or to
 * updataList is read again on every getCount and getView call, so a replaced list shows only once
 * the owner asks the list view to redraw.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.MovieAndNews;

import com.mivetor.medical.investment.management.R;

import java.util.List;

/**
 * 疾病库与搜索结果的文章标题列表
 */
public class Libraryadapter extends BaseAdapter {
	private Context context;
	private List<MovieAndNews> list;

	public Libraryadapter(Context context, List<MovieAndNews> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list reference without notifying.
	 */
	public void updataList(List<MovieAndNews> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its inflated layout and only its title text is rewritten, so a
		// reused row never keeps an earlier item's title.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.library_listview_item, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.library_listview_text);
		title.setText(list.get(position).getTitle());
		return convertView;
	}
}
