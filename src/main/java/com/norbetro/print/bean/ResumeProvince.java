/*
 * Holds one province of the city picker with its city names and a selection flag that the picker
 * can toggle; the city list reference is stored as passed, with no copy.
 */
package com.norbetro.print.bean;

import java.util.List;

/**
 * A province and its cities in the resume city picker.
 */
public class ResumeProvince {

    private String proName;
    private List<String> cityName;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public List<String> getCityName() {
        return cityName;
    }

    public void setCityName(List<String> cityName) {
        this.cityName = cityName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
