/*
 * A mutable holder for one flag, set in the only constructor and changeable through its setter.
 */
package com.norbetro.print.bean.empolyment;

public class EmPostCityBean {

    private boolean allCity; //是否全部城市

    public EmPostCityBean(boolean allCity) {
        this.allCity = allCity;
    }

    public boolean isAllCity() {
        return allCity;
    }

    public void setAllCity(boolean allCity) {
        this.allCity = allCity;
    }
}
