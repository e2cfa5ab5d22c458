/*
 * Pairs an int resource id for the icon with a label text; the only constructor sets both, with no
 * empty form, and the setters can change them later.
 */
package com.norbetro.print.bean;

/**
 * One entry of YDMenu: a drawable id and a label.
 */
public class MenuItem {

    private int menuIcon;
    private String menuText;

    public MenuItem(int menuIcon, String menuText) {
        this.menuIcon = menuIcon;
        this.menuText = menuText;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getMenuText() {
        return menuText;
    }

    public void setMenuText(String menuText) {
        this.menuText = menuText;
    }
}
