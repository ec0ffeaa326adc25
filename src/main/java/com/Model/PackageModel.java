package com.Model;

public class PackageModel {

    private String package_string;

    public String getPackage_string() {
        return package_string;
    }

    public void setPackage_string(String package_string) {
        this.package_string = package_string;
    }
}
