/*
 * Declares the account calls for Retrofit. Each method becomes a GET to the same AjaxUser.aspx
 * handler: the fixed oper value in the path picks the action, and the @Query arguments are
 * appended to the URL. Each method returns an unexecuted Call, so the caller chooses whether to
 * enqueue or execute it. Retrofit leaves a parameter out of the URL when its argument is null.
 */
package com.norbetro.print.network;

import com.norbetro.print.bean.DotNetResponse;
import com.norbetro.print.bean.account.RegisterStateResp;
import com.norbetro.print.bean.login.LoginResp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AccountInterfaces {
    /**
     * 检查手机号码是否注册返回结果实体
     */
    @GET("/Ajax/AjaxUser.aspx?oper=havephonesj")
    Call<RegisterStateResp> checkRegisterState(@Query("phone") String phone);

    /**
     * 获取验证码返回结果实体
     */
    @GET("/Ajax/AjaxUser.aspx?oper=getcodebymobile")
    Call<DotNetResponse> sendSmsCode(@Query("phone") String phone);

    /**
     * 登陆返回结果实体
     */
    @GET("/Ajax/AjaxUser.aspx?oper=login")
    Call<LoginResp> doLogin(@Query("phone") String phone, @Query("pwd") String pwd, @Query("logintype") String type);

    /**
     * 检查输入的短信验证码是否有效
     */
    @GET("/Ajax/AjaxUser.aspx?oper=yzcode")
    Call<DotNetResponse> checkSmsCode(@Query("phone") String phone, @Query("code") String code);

    /**
     * 注册
     */
    @GET("/Ajax/AjaxUser.aspx?oper=registeruser")
    Call<LoginResp> register(@Query("phone") String phone, @Query("pwd") String pwd, @Query("code") String code);


}
