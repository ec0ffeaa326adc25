package com.Model;

public class MusicModel {

    private String song_title;
    private String song_name;
    private String song_path;
    private String duplicate_song_name;
    private String duplicate_song_path;

    public String getSong_title() {
        return song_title;
    }

    public void setSong_title(String song_title) {
        this.song_title = song_title;
    }

    public String getSong_name() {
        return song_name;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    public String getSong_path() {
        return song_path;
    }

    public void setSong_path(String song_path) {
        this.song_path = song_path;
    }

    public String getDuplicate_song_name() {
        return duplicate_song_name;
    }

    public void setDuplicate_song_name(String duplicate_song_name) {
        this.duplicate_song_name = duplicate_song_name;
    }

    public String getDuplicate_song_path() {
        return duplicate_song_path;
    }

    public void setDuplicate_song_path(String duplicate_song_path) {
        this.duplicate_song_path = duplicate_song_path;
    }
}
