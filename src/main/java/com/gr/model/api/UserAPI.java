/*
 * Static helpers for account requests that build form-field maps and post them through
 * VolleyRequest.RequestPost to UserUrl constants. login, register, editPassword and resetPassword
 * first test their required fields in a fixed order. On the first empty field they show a short
 * toast and post nothing. The other methods post their arguments unchecked, and none of them
 * returns a value, so the caller's VolleyInterface is passed on unchanged.
 */
package com.gr.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.gr.constant.UserUrl;
import com.gr.utils.StringUtils;
import com.gr.utils.ToastUtils;
import com.gr.volley.VolleyInterface;
import com.gr.volley.VolleyRequest;

import java.util.HashMap;

/**
 * 用户接口类
 */

public class UserAPI {

    /**
     * @param context
     * @param username 用户账号
     * @param password 密码
     * @param vif
     */
    public static void login(Context context, String username, String password, VolleyInterface vif) {
        // TextUtils.isEmpty is true for null or a zero-length string, so a username of spaces
        // passes this check.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort(context, "用户名不能为空!");
        } else if (TextUtils.isEmpty(password)) {
            // This branch is reached only when username is non-empty, so at most one toast is
            // shown per call.
            ToastUtils.showShort(context, "验证码不能为空!");
        } else {
            // Only reached when both fields are non-empty; this is the sole path that sends a
            // request.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("username", username);
            params.put("password", password);

            VolleyRequest.RequestPost(context, UserUrl.API_USER_LOGIN, "logininit", params, vif);
        }
    }

    /**
     * 用户注册
     *
     * @param context
     * @param username   用户账号，必传
     * @param password   密码，必传
     * @param repassword 再次输入密码，必传
     * @param mobile     手机号，必传
     * @param code       验证码，必传
     * @param vif
     */
    public static void register(Context context, String username, String password, String repassword, String mobile, String code, VolleyInterface vif) {
        // The checks stop at the first empty field, so with both username and code empty only the
        // account toast appears and no request is made.
        if (StringUtils.isEmpty(username)) {
            ToastUtils.showShort(context, "账号不能为空");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort(context, "密码不能为空");
        } else if (StringUtils.isEmpty(repassword)) {
            ToastUtils.showShort(context, "请确认密码");
        } else if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showShort(context, "手机号不能为空");
        } else if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort(context, "验证码不能为空");
        } else {
            // password and repassword are both sent without being compared here.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("username", username);
            params.put("password", password);
            params.put("repassword", repassword);
            params.put("mobile", mobile);
            params.put("code", code);
            VolleyRequest.RequestPost(context, UserUrl.API_USER_REGISTER, "register", params, vif);
        }
    }

    /**
     * 获取手机验证码
     *
     * @param context
     * @param mobile 手机号
     * @param vif
     */
    public static void getMobileCode(Context context, String mobile, VolleyInterface vif) {
        // No emptiness check is made, so an empty mobile is still posted.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        VolleyRequest.RequestPost(context, UserUrl.API_USER_GETMOBILECODE, "getMobileCode", params, vif);
    }


    /**
     * 编辑用户信息
     *
     * @param context
     * @param name        用户名
     * @param email       邮箱
     * @param mobile      手机
     * @param address     地址
     * @param postal_code 邮政编码
     * @param province_id 省份ID
     * @param city_id     城市id
     * @param district_id 地区id
     * @param sid
     * @param sex         性别
     * @param vif
     */
    public static void edit(Context context, String name, String email, String mobile, String address,
                            String postal_code, String province_id, String city_id, String district_id, String sid,
                            String sex, VolleyInterface vif) {
        // All ten fields are put into the map unchecked, including any that are null or empty.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("email", email);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("postal_code", postal_code);
        params.put("province_id", province_id);
        params.put("city_id", city_id);
        params.put("district_id", district_id);
        params.put("sid", sid);
        params.put("sex", sex);
        VolleyRequest.RequestPost(context, UserUrl.API_USER_EDIT, "edit", params, vif);
    }


    /**
     * 修改用户密码
     *
     * @param context
     * @param oldpassword  旧密码
     * @param password     新密码
     * @param repassword   重复新密码
     * @param vif
     */
    public static void editPassword(Context context, String oldpassword, String password, String repassword, VolleyInterface vif) {
        // The three checks run in order, and any empty field ends the call with one toast and no
        // request.
        if (StringUtils.isEmpty(oldpassword)) {
            ToastUtils.showShort(context, "旧密码不能为空");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort(context, "新密码不能为空");
        } else if (StringUtils.isEmpty(repassword)) {
            ToastUtils.showShort(context, "请再次输入新密码");
        } else {
            // The new password and its repeat are sent as given; nothing here checks that they
            // match or differ from oldpassword.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("oldpassword", oldpassword);
            params.put("password", password);
            params.put("repassword", repassword);
            VolleyRequest.RequestPost(context, UserUrl.API_USER_EDITPASSWORD, "changepasswordinit", params, vif);
        }
    }

    /**
     * 上传头像接口
     *
     * @param context
     * @param avatar   头像
     * @param vif
     */
    public static void uploadAvatar(Context context, String avatar, VolleyInterface vif) {
        // avatar is posted as a single string field; this method does no encoding or size check.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("avatar", avatar);
        VolleyRequest.RequestPost(context, UserUrl.API_USER_UPLOADAVATAR, "uploadavatarinit", params, vif);
    }

    /**
     * 我的票务订单列表
     *
     * @param context
     * @param p 当前分页
     * @param vif
     */
    public static void myTicketOrder(Context context, String p, VolleyInterface vif) {
        // p is sent as given with no range or number check.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("p", p);
        VolleyRequest.RequestPost(context, UserUrl.API_USER_MYTICKETORDER, "myticketorder", params, vif);
    }

    /**
     * 我的商城订单
     *
     * @param context
     * @param p 当前分页
     * @param vif
     */
    public static void myShopOrder(Context context, String p, VolleyInterface vif) {
        // Same shape as myTicketOrder, differing only in URL constant and fixed string.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("p", p);
        VolleyRequest.RequestPost(context, UserUrl.API_USER_MYSHOPORDER, "mygoodsorder", params, vif);
    }

    /**
     * 我的活动报名列表
     *
     * @param context
     * @param p 当前分页
     * @param vif
     */
    public static void myActivity(Context context, String p, VolleyInterface vif) {
        // Same single-field pattern as the two order lists above.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("p", p);
        VolleyRequest.RequestPost(context, UserUrl.API_USER_MYACTIVITY, "myactivityorder", params, vif);
    }

    /**
     * 忘记密码
     *
     * @param context
     * @param mobile         手机号
     * @param code           验证码
     * @param password         密码
     * @param repassword     确认密码
     */
    public static void resetPassword(Context context, String mobile, String code, String password, String repassword,
                                     VolleyInterface vif) {
        // mobile is checked before code, then password, then repassword, and the first empty one
        // stops the call.
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showShort(context, "手机号不能为空");
        } else if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort(context, "验证码不能为空");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort(context, "新密码不能为空");
        } else if (StringUtils.isEmpty(repassword)) {
            ToastUtils.showShort(context, "请确认密码");
        } else {
            // Reached only when all four fields are non-empty; password and repassword are not
            // compared.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("mobile", mobile);
            params.put("code", code);
            params.put("password", password);
            params.put("repassword", repassword);
            VolleyRequest.RequestPost(context, UserUrl.API_USER_RESETPASSWORD, "userreset", params, vif);
        }
    }

    /**
     * 检测当前用户是否是开启状态
     * @param context
     * @param vif
     */
    public static void checkUserState(Context context,VolleyInterface vif){
        // No parameter map is built; null is passed in its place.
        VolleyRequest.RequestPost(context, UserUrl.API_USER_CHECKUSERSTATE, "checkUserState", null, vif);
    }

}
