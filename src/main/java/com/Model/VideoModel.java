package com.Model;

public class VideoModel {

    private String video_title;
    private String video_name;
    private String video_path;
    private String duplicate_video_name;
    private String duplicate_video_path;

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getDuplicate_video_name() {
        return duplicate_video_name;
    }

    public void setDuplicate_video_name(String duplicate_video_name) {
        this.duplicate_video_name = duplicate_video_name;
    }

    public String getDuplicate_video_path() {
        return duplicate_video_path;
    }

    public void setDuplicate_video_path(String duplicate_video_path) {
        this.duplicate_video_path = duplicate_video_path;
    }
}
