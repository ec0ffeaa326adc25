package com.Model;

public class TimeLockModel {

    private int day_position;
    private String day;
    private String start_time;
    private String end_time;
    private String am_pm;

    public int getDay_position() {
        return day_position;
    }

    public void setDay_position(int day_position) {
        this.day_position = day_position;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAm_pm() {
        return am_pm;
    }

    public void setAm_pm(String am_pm) {
        this.am_pm = am_pm;
    }
}
