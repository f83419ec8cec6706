package noval.reader.lfive.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A book on the shelf: its name, optional cover path and the path of its copied text file.
 */
public class BookModel extends LitePalSupport {
    private Long id;
    private String title;
    private String img;
    private String path;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
