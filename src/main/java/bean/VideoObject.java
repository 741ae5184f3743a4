/*
 * Plain serializable record for one network video. It holds the source address, a screenshot, a
 * list of addresses for TV playback, an MD5 value, a display name, a format, a duration string and
 * a file size. Each field has only a getter and a setter with no checks. Any value, including
 * null, is stored exactly as given.
 */
package bean;

import java.io.Serializable;
import java.util.List;

/**
 * 基于网络视频的bean类
 */
public class VideoObject implements Serializable {
    /**
     * Fixed version id for Java serialization. Changing it makes objects serialized under the old
     * id fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 视频原始地址
     */
    private String video_address;
    /**
     * 视频对象的截图
     */
    private String video_image;
    /**
     * 视频网络地址解析到tv端地址
     */
    private List<String> video_TVadress;
    /**
     * 视频文件的MD5值
     */
    private String video_md5;
    /**
     * 视频名称，用于展示给用户
     */
    private String video_name;
    /**
     * 视频格式
     */
    private String video_type;

    /**
     * 视频时长
     */
    private String video_date;

    /**
     * 视频文件大小
     */
    private long video_size;


    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<String> getVideo_TVadress() {
        return video_TVadress;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setVideo_TVadress(List<String> video_TVadress) {
        this.video_TVadress = video_TVadress;
    }

    public String getVideo_address() {
        return video_address;
    }

    public void setVideo_address(String video_address) {
        this.video_address = video_address;
    }

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }


    public String getVideo_md5() {
        return video_md5;
    }

    public void setVideo_md5(String video_md5) {
        this.video_md5 = video_md5;
    }


    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getVideo_date() {
        return video_date;
    }

    public void setVideo_date(String video_date) {
        this.video_date = video_date;
    }

    /**
     * Defaults to 0 until it is set, while the String and List fields default to null.
     */
    public long getVideo_size() {
        return video_size;
    }

    public void setVideo_size(long video_size) {
        this.video_size = video_size;
    }


}
