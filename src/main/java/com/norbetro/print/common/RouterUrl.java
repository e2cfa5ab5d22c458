package com.norbetro.print.common;

/**
 * desc:负责放置所有的路由
 */
public class RouterUrl {

    /********************************************* welcome *****************************************************/
    public static final String COMMON_WELCOME = "/common/welcome";

    /******************************************** main *****************************************************/
    public static final String COMMON_MAIN = "/common/main";

    /******************************************** 用户 *****************************************************/
    //登录
    public static final String USER_LOGIN = "/user/login";
    //注册
    public static final String USER_REGISTER = "/user/register";
    //绑定手机号
    public static final String USER_BIND_PHONE = "/user/bindphone";
    //修改密码
    public static final String USER_CHANGE_PWD = "/user/changepwd";
}
