/*
 * Plain getter and setter holder with no checks or defaults: strings that are never set stay null
 * and ids stay 0. Libraryadapter reads only getTitle.
 */
package bean;

/**
 * 文章、视频与音频共用的数据类
 */
public class MovieAndNews {
	private String title;
	private String content;
	private String time;
	private String thumb;
	/**
	 * Both are longs defaulting to 0, so 0 is also what an item reports when its id or catid was
	 * never set.
	 */
	private long id;
	private long catid;
	private String url;
	private String yinp;
	private String shipin;
	private String musicrul;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getCatid() {
		return catid;
	}

	public void setCatid(long catid) {
		this.catid = catid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setYinp(String yinp) {
		this.yinp = yinp;
	}

	public String getShipin() {
		return shipin;
	}

	public void setShipin(String shipin) {
		this.shipin = shipin;
	}

	public String getMusicrul() {
		return musicrul;
	}

	public void setMusicrul(String musicrul) {
		this.musicrul = musicrul;
	}
}
