package noval.reader.lfive.entity;

import java.io.Serializable;

/**
 * One row of the shipped database: a book (title, author name, summary) or a quote.
 */
public class DataModel implements Serializable {
    private String title;
    private String name;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
