/*
 * Callback through which the city list reports the city the user tapped.
 */
package com.norbetro.print.ui.employment;

import com.norbetro.print.bean.empolyment.EmAllCityBean;

public interface EmCityClickLinstener {
    void emCityClickLisnstener(EmAllCityBean.DataBean.AddrListBean addrListBean);
}
