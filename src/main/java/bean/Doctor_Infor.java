/*
 * Plain data holder for one doctor or column entry. Zhuanli shows description as text and content
 * as HTML.
 */
package bean;

/**
 * 医生与专栏信息
 */
public class Doctor_Infor {
	private String title;
	private String keyword1;
	private String keyword2;
	private String description;
	private String content;
	/**
	 * Holds either an image URL, which Zhuanli loads, or the decimal text of a drawable resource
	 * id, which MainTab_03adapter parses, depending on the screen.
	 */
	private String thumb;
	private long id;
	private String copyfrom;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKeyword1() {
		return keyword1;
	}

	public void setKeyword1(String keyword1) {
		this.keyword1 = keyword1;
	}

	public void setKeyword2(String keyword2) {
		this.keyword2 = keyword2;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCopyfrom() {
		return copyfrom;
	}

	public void setCopyfrom(String copyfrom) {
		this.copyfrom = copyfrom;
	}
}
