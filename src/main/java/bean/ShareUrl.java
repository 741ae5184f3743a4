/*
 * Holds one constant: the address used to share a content page.
 */
package bean;

public class ShareUrl {
	/**
	 * 医教内容分享地址
	 */
	public static final String URL_Doctor_Milei=
			"http://api.medinfo.example/api.php?op=content&catid=41&id=3";
}
