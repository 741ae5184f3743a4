/*
 * Builds a two-level expandable list in which each ParentEntity group expands into ChildEntity
 * rows. A child row shows that entity's group name followed by one TextView per entry in its
 * childNames. A tap on a name reports the three indices to the listener set with
 * setOnChildTreeViewClickListener. Group and child views are inflated anew on each call, and
 * convertView is not used.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.ChildEntity;
import bean.ParentEntity;

import com.mivetor.medical.investment.management.R;

import java.util.ArrayList;

/**
 * 二级列表：一级是 ParentEntity，其下每组 ChildEntity 显示组名和可点击的名称
 */
public class ParentAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<ParentEntity> parents;
	/**
	 * Read when a name is clicked, not when the row is built, so a listener set after the list is
	 * shown still gets clicks; while it is null, clicks do nothing.
	 */
	private OnChildTreeViewClickListener listener;

	public ParentAdapter(Context context, ArrayList<ParentEntity> parents) {
		this.context = context;
		this.parents = parents;
	}

	public void setOnChildTreeViewClickListener(OnChildTreeViewClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getGroupCount() {
		return parents.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Both this and getChild need every ParentEntity to have a non-null childs list.
		return parents.get(groupPosition).getChilds().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parents.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return parents.get(groupPosition).getChilds().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions that shift when the data changes, so false tells the list view
		// not to rely on them.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.parent_group_item, null);
		((TextView) view.findViewById(R.id.parentGroupTV)).setText(parents.get(groupPosition).getGroupName());
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.child_group_item, null);
		ChildEntity child = parents.get(groupPosition).getChilds().get(childPosition);
		((TextView) view.findViewById(R.id.childGroupTV)).setText(child.getGroupName());
		for (int i = 0; i < child.getChildNames().size(); i++) {
			// Passing the row as parent with attachToRoot false gives the name the row's
			// LinearLayout params; addView below then attaches it.
			TextView name = (TextView) inflater.inflate(R.layout.child_child_item, view, false);
			name.setText(child.getChildNames().get(i));
			// The anonymous listener can only capture a final variable, so the loop index is
			// copied and each name reports its own position.
			final int namePosition = i;
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClickPosition(groupPosition, childPosition, namePosition);
					}
				}
			});
			view.addView(name);
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows themselves are not selectable; taps take effect only through the per-name
		// click listeners.
		return false;
	}

	/**
	 * parentPosition: the first level; groupPosition: the group inside it; childPosition: the
	 * name inside that group.
	 */
	public interface OnChildTreeViewClickListener {
		void onClickPosition(int parentPosition, int groupPosition, int childPosition);
	}
}
