/*
 * Describes one selectable print format: an int id, a display name, an int icon value and a
 * selected flag. The four-argument constructor fills every field at once; the empty one leaves
 * them at 0, null and false.
 */
package com.norbetro.print.bean;

public class PrintFormat {

    private int formatId;
    private String formatName;
    private int formatIcon;
    /**
     * Changed only through setSelected; nothing here keeps just one format selected.
     */
    private boolean isSelected;


    public PrintFormat() {
    }

    public PrintFormat(int formatId, String formatName, int formatIcon, boolean isSelected) {
        this.formatId = formatId;
        this.formatName = formatName;
        this.formatIcon = formatIcon;
        this.isSelected = isSelected;
    }

    public int getFormatId() {
        return formatId;
    }

    public void setFormatId(int formatId) {
        this.formatId = formatId;
    }

    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public int getFormatIcon() {
        return formatIcon;
    }

    public void setFormatIcon(int formatIcon) {
        this.formatIcon = formatIcon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
