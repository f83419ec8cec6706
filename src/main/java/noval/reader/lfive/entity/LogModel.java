package noval.reader.lfive.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One writing: a title, its text and an optional cover path. LogActivity receives it in an Intent.
 */
public class LogModel extends LitePalSupport implements Serializable {
    private long id;
    private String title;
    private String content;
    private String img;

    public long getId() {
        return id;
    }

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
