/*
 * A serializable article with a title, source, date, image and link, of which only the title has a
 * getter. serialVersionUID is fixed, so serialized copies stay readable after the class is
 * recompiled, as long as its fields stay compatible.
 */
package com.brivanix.weather.weatherproject.news.been;

import java.io.Serializable;

/**
 * One news article.
 */
public class News implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String from_source;
    private String date;
    private String urlImage;
    private String urlLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFrom_source(String from_source) {
        this.from_source = from_source;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }
}
