/* Stands in for the app's servers: account endpoints - phone check, SMS codes, register, password reset, logins, session
 * check, phone change, WeChat/QQ binding, profile, location, library school. */
package server;

import static server.LocalServers.j1;
import static server.LocalServers.j2;
import static server.LocalServers.map;
import static server.LocalServers.md5;
import static server.LocalServers.n;
import static server.LocalServers.tokenFail;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import server.LocalServers.Req;
import server.Store.Bind;
import server.Store.User;

class Account {

    static void register(LocalServers s) {
        s.route("/Ajax/AjaxUser.aspx?oper=havephonesj", Account::havePhone);
        s.route("/Ajax/AjaxUser.aspx?oper=getcodebymobile", Account::sendCode);
        s.route("/Ajax/AjaxUser.aspx?oper=yzcode", Account::checkCode);
        s.route("/Ajax/AjaxUser.aspx?oper=registeruser", Account::registerUser);
        s.route("/Ajax/AjaxUser.aspx?oper=forgetpwd", Account::forgetPwd);
        s.route("/Ajax/AjaxUser.aspx?oper=login", Account::loginNet);
        s.route("newLibrary/schoolSet/appLogin", Account::appLogin);
        s.route("relogin.json", Account::relogin);
        s.route("/user/loginbyphone", Account::loginByPhone);
        s.route("/Ajax/AjaxUser.aspx?oper=updateusername", Account::changePhoneNet);
        s.route("updateusername.json", Account::changePhone);
        s.route("wxgave/getopenidapp", Account::wxState);
        s.route("wxgave/wxbindapp", Account::wxBindPhone);
        s.route("wxgave/wxbindusercenter", Account::wxBindInApp);
        s.route("wxgave/getwxbindlist", Account::bindList);
        s.route("wxgave/delwxbind", Account::unbindWx);
        s.route("/qq/getuserinfobyopenid", Account::qqState);
        s.route("/qq/qqbindapp", Account::qqBindPhone);
        s.route("/qq/delqqbind", Account::unbindQq);
        s.route("/qq/qqbindusercenter", Account::qqBindInApp);
        s.route("/Ajax/AjaxUser.aspx?oper=getuserinfo", Account::userInfoNet);
        s.route("getuserinfo.json", Account::userInfo);
        s.route("/user/commituserlocationinfo", Account::location);
        s.route("/updateusergps.json", Account::gps);
        s.route("newLibrary/schoolSet/getSchoolInfo", Account::librarySchool);
        s.route("newLibrary/schoolSet/updateUserAuth", Account::updateUserAuth);
        s.route("/Ajax/AjaxLog.aspx?oper=insertuserloginlog", Account::operationLog);
    }

    static Object havePhone(Req r) {
        return r.store.user(r.p("phone")) != null ? n(1, "手机号已注册") : n(2, "手机号未注册");
    }

    static Object sendCode(Req r) {
        String phone = Store.phone(r.p("phone"));
        if (!Store.isPhone(phone)) {
            return n(0, "手机号码格式不正确");
        }
        r.store.sendSmsCode(phone);
        return n(1, "验证码已发送");
    }

    // checks without using the code up; register/reset/bind that follow use it
    static Object checkCode(Req r) {
        return r.store.codeMatches(r.p("phone"), r.p("code")) ? n(1, "验证成功") : n(0, "验证码错误");
    }

    static Object registerUser(Req r) {
        String phone = Store.phone(r.p("phone"));
        if (r.store.user(phone) != null) {
            return n(0, "该手机号已注册");
        }
        if (r.p("pwd").isEmpty()) {
            return n(0, "请输入密码");
        }
        if (!r.store.useCode(phone, r.p("code"))) {
            return n(100003, "验证码错误");
        }
        User u = r.store.addUser(phone, r.p("pwd"));
        u.regType = r.p("regtype");
        return n(1, map("user_id", String.valueOf(u.id), "user_access_token", u.accessToken,
                "jstoken", u.jsToken, "token", r.store.issueToken(u)));
    }

    static Object forgetPwd(Req r) {
        User u = r.store.user(r.p("phone"));
        if (u == null) {
            return n(2, "手机号未注册");
        }
        if (r.p("pwd").isEmpty()) {
            return n(0, "请输入密码");
        }
        if (!r.store.useCode(u.phone, r.p("code"))) {
            return n(0, "验证码错误");
        }
        u.password = r.p("pwd");
        r.store.revokeTokens(u);
        return n(1, "修改成功");
    }

    /** The stored password matches (accounts made by a WeChat/QQ binding have none yet). */
    private static boolean passwordMatches(User u, String password) {
        return u != null && !u.password.isEmpty() && u.password.equals(password);
    }

    /** A signed-in session as the login answers carry it (NewLoginResp/WXBindResp/QQBindStateResp.data).
     *  A frozen account gets its status but no token. */
    private static Map<String, Object> session(Req r, User u) {
        return map("userId", u.id, "userStatus", u.status, "userAccess", u.access, "majorId", u.majorId,
                "userType", u.type, "token", u.status == 1 ? r.store.issueToken(u) : "",
                "userAccessToken", u.accessToken, "jsToken", u.jsToken, "userNick", u.nick,
                "userHeaderImg", u.headerImg, "authenStatus", u.authenStatus, "birthday", u.birthday);
    }

    // .NET login, legacy signature
    static Object loginNet(Req r) {
        User u = r.store.user(r.p("phone"));
        return passwordMatches(u, r.p("pwd")) ? n(1, session(r, u)) : n(100010, "手机号或密码错误");
    }

    // readers take msg (LoginPresenterImpl), ret 100010 (SmsCodeActivity) or data (ChangePhoneStep1Fragment)
    static Object appLogin(Req r) {
        User u = r.store.user(r.p("userName"));
        if (!passwordMatches(u, r.p("password"))) {
            Map<String, Object> fail = j2(false, "手机号或密码错误", map());
            fail.put("ret", 100010);
            return fail;
        }
        Map<String, Object> data = session(r, u);
        data.put("school", map("schoolId", u.librarySchoolId, "schoolName", u.librarySchoolName));
        return j2(true, u.status == 1 ? "登录成功" : "账号已冻结", data);
    }

    // only {"Msg":"token fail"} is read
    static Object relogin(Req r) {
        return r.user() == null ? tokenFail() : j1(true, "ok", null, null);
    }

    // sign = md5(phone + yyyyMMdd), lower case
    static Object loginByPhone(Req r) throws Exception {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        User u = r.store.user(r.p("phone"));
        String fail = null;
        int ret = 0;
        if (!md5(r.p("phone") + today).equalsIgnoreCase(r.p("sign"))) {
            fail = "签名错误";
        } else if (u == null) {
            fail = "手机号或密码错误";
            ret = 100010;
        }
        if (fail != null) {
            Map<String, Object> answer = j2(false, fail, fail);
            answer.put("ret", ret);
            return answer;
        }
        return j2(true, "", map("ret", 1, "data", session(r, u)));
    }

    // .NET, with the password instead of an SMS code
    static Object changePhoneNet(Req r) {
        User u = r.owner("userid");
        String phone = Store.phone(r.p("phone"));
        if (u == null) {
            return n(0, "登录已失效");
        } else if (!passwordMatches(u, r.p("pwd"))) {
            return n(0, "密码错误");
        } else if (!Store.isPhone(phone)) {
            return n(0, "手机号码格式不正确");
        } else if (r.store.user(phone) != null) {
            return n(0, "该手机号已注册");
        }
        r.store.changePhone(u, phone);
        return n(1, "修改成功");
    }

    // the code was sent to the new phone
    static Object changePhone(Req r) {
        User u = r.owner("userid");
        String phone = Store.phone(r.p("phone"));
        if (u == null) {
            return j1(false, "登录已失效", null, null);
        } else if (!Store.isPhone(phone)) {
            return j1(false, "手机号码格式不正确", null, null);
        } else if (r.store.user(phone) != null) {
            return j1(false, "该手机号已注册", null, null);
        } else if (!r.store.useCode(phone, r.p("smscode"))) {
            return j1(false, "验证码错误", null, null);
        }
        r.store.changePhone(u, phone);
        return j1(true, "修改成功", null, null);
    }

    // msg "ok" = bound (signed in), "未绑定" = bind a phone with the openid/accesstoken/unionid
    static Object wxState(Req r) {
        String[] wx = r.store.wxAuthCodes.remove(r.p("code"));
        if (wx == null) {
            return j2(false, "微信授权失败", null);
        }
        Bind bind = r.store.bindOfOpenid("wx", wx[0]);
        if (bind == null) {
            return j2(false, "未绑定", map("openid", wx[0], "accesstoken", r.store.wxAccessToken(wx[0]), "unionid", wx[1]));
        }
        return j2(true, "ok", session(r, r.store.usersById.get(bind.userId)));
    }

    static Object wxBindPhone(Req r) {
        String openid = r.p("openid");
        if (!openid.equals(r.store.wxAccessTokens.get(r.p("accesstoken")))) {
            return j2(false, "微信授权已失效", null);
        }
        return bindPhone(r, "wx", openid, r.p("unionid"), null, 0);
    }

    static Object qqBindPhone(Req r) {
        String sex = r.p("usersex");
        return bindPhone(r, "qq", r.p("openid"), "", r.p("username"), "男".equals(sex) ? 1 : "女".equals(sex) ? 2 : 0);
    }

    /** binds the account to the phone the SMS code went to; a new phone makes a new account. */
    private static Object bindPhone(Req r, String kind, String openid, String unionid, String nick, int sex) {
        String phone = Store.phone(r.p("phone"));
        User u = r.store.user(phone);
        String name = kind.equals("wx") ? "微信" : "QQ";
        if (openid.isEmpty() || r.store.bindOfOpenid(kind, openid) != null) {
            return j2(false, "该" + name + "已绑定其他账号", null);
        } else if (u != null && r.store.bindOfUser(kind, u.id) != null) {
            return j2(false, "该手机号已绑定其他" + name, null);
        } else if (!Store.isPhone(phone)) {
            return j2(false, "手机号码格式不正确", null);
        } else if (!r.store.useCode(phone, r.p("smscode"))) {
            return j2(false, "验证码错误", null);
        }
        boolean isNew = u == null;
        if (isNew) {
            u = r.store.addUser(phone, "");
            u.regType = "android";
            if (nick != null && !nick.isEmpty()) {
                u.nick = nick;
            }
            u.sex = sex;
        }
        r.store.addBind(kind, openid, unionid, u.id);
        Map<String, Object> data = session(r, u);
        data.put("isnewregister", isNew ? 1 : 0);
        return j2(true, "绑定成功", data);
    }

    // the signed-in user binds WeChat
    static Object wxBindInApp(Req r) {
        User u = r.user();
        if (u == null || !u.phone.equals(Store.phone(r.p("phone")))) {
            return j2(false, "登录已失效", null);
        }
        String[] wx = r.store.wxAuthCodes.remove(r.p("code"));
        if (wx == null) {
            return j2(false, "微信授权失败", null);
        } else if (r.store.bindOfOpenid("wx", wx[0]) != null) {
            return j2(false, "该微信已绑定其他账号", null);
        } else if (r.store.bindOfUser("wx", u.id) != null) {
            return j2(false, "当前账号已绑定微信", null);
        }
        r.store.addBind("wx", wx[0], wx[1], u.id);
        return j2(true, "绑定成功", session(r, u));
    }

    // sent without a token, the account is named by phone
    static Object qqBindInApp(Req r) {
        User u = r.store.user(r.p("phone"));
        if (u == null) {
            return j2(false, "用户不存在", null);
        } else if (r.p("openid").isEmpty() || r.store.bindOfOpenid("qq", r.p("openid")) != null) {
            return j2(false, "该QQ已绑定其他账号", null);
        } else if (r.store.bindOfUser("qq", u.id) != null) {
            return j2(false, "当前账号已绑定QQ", null);
        }
        r.store.addBind("qq", r.p("openid"), "", u.id);
        return j2(true, "绑定成功", null);
    }

    static Object qqState(Req r) {
        Bind bind = r.store.bindOfOpenid("qq", r.p("openid"));
        return bind == null ? j2(false, "未绑定", null) : j2(true, "ok", session(r, r.store.usersById.get(bind.userId)));
    }

    // a state is the bind record's id, 0 when unbound
    static Object bindList(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        Bind wx = r.store.bindOfUser("wx", u.id);
        Bind qq = r.store.bindOfUser("qq", u.id);
        return j2(true, "", map("wxBindState", wx == null ? 0 : wx.id, "qqBindState", qq == null ? 0 : qq.id));
    }

    static Object unbindWx(Req r) {
        User u = r.user();
        Bind bind = r.store.bindById(r.i("id"));
        return unbind(r, u != null && bind != null && bind.kind.equals("wx") && bind.userId == u.id ? bind : null);
    }

    // sent without a token
    static Object unbindQq(Req r) {
        Bind bind = r.store.bindById(r.i("id"));
        return unbind(r, bind != null && bind.kind.equals("qq") ? bind : null);
    }

    private static Object unbind(Req r, Bind bind) {
        if (bind == null) {
            return j1(false, "解绑失败", null, null);
        }
        r.store.binds.remove(bind);
        return j1(true, "解绑成功", null, null);
    }

    /** keys as UserInfoBean reads them. */
    private static Map<String, Object> profile(Req r, User u) {
        return map("user_id", String.valueOf(u.id), "user_name", u.phone, "user_nick", u.nick,
                "user_syscash", String.valueOf(u.coins), "user_rmb", u.balance.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "user_status", String.valueOf(u.status), "user_header_img", u.headerImg, "signature", u.signature,
                "majorname", u.majorName, "user_sex", u.sex, "constellation", u.constellation, "education", u.education,
                "user_pages", String.valueOf(u.pages), "user_access", String.valueOf(u.access), "user_group", "0",
                "managerphone", "", "user_type", String.valueOf(u.type), "school_id", u.schoolId,
                "schoolname", u.schoolName, "province_id", u.provinceId, "city_id", u.cityId, "major_id", u.majorId,
                "classtype", u.classType, "studentcard", u.studentCard, "regtype", u.regType, "jstoken", u.jsToken,
                "authenstatus", String.valueOf(u.authenStatus), "apply_authen_time", "", "authen_success_time", "",
                "birthday", u.birthday, "inschoolday", u.inSchoolDay, "create_time", u.createTime,
                "update_time", u.updateTime, "user_access_token", u.accessToken, "token", r.p("token"),
                "longitude", u.longitude, "latitude", u.latitude, "idcard", u.idCard, "realname", u.realName, "xue", u.xue);
    }

    static Object userInfoNet(Req r) {
        User u = r.owner("userid");
        return u == null ? n(0, "登录已失效") : n(1, profile(r, u));
    }

    static Object userInfo(Req r) {
        User u = r.owner("userid");
        return u == null ? j1(false, "登录已失效", null, null) : j1(true, "", profile(r, u), null);
    }

    static Object location(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        u.latitude = r.p("latitude");
        u.longitude = r.p("longitude");
        u.province = r.p("province");
        u.city = r.p("city");
        return j2(true, "", null);
    }

    static Object gps(Req r) {
        User u = r.owner("userid");
        if (u == null) {
            return j1(false, "登录已失效", null, null);
        }
        u.latitude = r.p("latitude");
        u.longitude = r.p("longitude");
        return j1(true, "", null, null);
    }

    // schoolId "0" = none chosen yet
    static Object librarySchool(Req r) {
        User u = r.owner("userId");
        return u == null ? j2(false, "登录已失效", null)
                : j2(true, "", map("schoolId", String.valueOf(u.librarySchoolId), "schoolName", u.librarySchoolName));
    }

    // the user agreed to the user agreement and the privacy policy
    static Object updateUserAuth(Req r) {
        User u = r.owner("userId");
        if (u == null) {
            return j2(false, "登录已失效", null);
        }
        u.userAuth = 1;
        return j2(true, "", null);
    }

    // operationtype 1 app start, 2 sign-out
    static Object operationLog(Req r) {
        Map<String, String> log = new LinkedHashMap<>();
        for (String key : new String[]{"userid", "platform", "operationtype", "token"}) {
            log.put(key, r.p(key));
        }
        log.put("time", Store.now());
        r.store.operationLogs.add(log);
        return n(1, "");
    }
}
