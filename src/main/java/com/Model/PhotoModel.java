package com.Model;

public class PhotoModel {

    private String image_name;
    private String image_path;
    private String duplicate_image_name;
    private String duplicate_image_path;

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getDuplicate_image_name() {
        return duplicate_image_name;
    }

    public void setDuplicate_image_name(String duplicate_image_name) {
        this.duplicate_image_name = duplicate_image_name;
    }

    public String getDuplicate_image_path() {
        return duplicate_image_path;
    }

    public void setDuplicate_image_path(String duplicate_image_path) {
        this.duplicate_image_path = duplicate_image_path;
    }
}
