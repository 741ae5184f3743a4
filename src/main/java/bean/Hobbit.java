/*
 * Data for one habit entry, which also carries the SlideView row that ListViewCompat looks up for
 * a touched position; a null slideView leaves that row unable to slide.
 */
package bean;

import deletelistview.SlideView;

/**
 * 生活习惯：内容、所属栏目、文章id与签到次数
 */
public class Hobbit {
	private String hobbit;
	private String catid;
	private String id;
	/**
	 * Kept as text and shown unchanged by Me_adapter.
	 */
	private String count;
	/** 当前显示该习惯的行 */
	public SlideView slideView;

	public String getHobbit() {
		return hobbit;
	}

	public void setHobbit(String hobbit) {
		this.hobbit = hobbit;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
