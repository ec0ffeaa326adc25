package com.share;

import com.Model.ApplicationModel;

import java.util.Comparator;

public class NameComparator implements Comparator<ApplicationModel> {

    @Override
    public int compare(ApplicationModel first, ApplicationModel second) {
        return first.getApp_name().compareToIgnoreCase(second.getApp_name());
    }
}
