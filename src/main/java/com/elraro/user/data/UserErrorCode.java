/*
 * Names numeric error codes: 10001 is the system error and the 2xxxx codes cover auth token and
 * account errors. The fields are static but not final, so they are read at runtime rather than
 * inlined, and the class has no methods.
 */
package com.elraro.user.data;

/**
 * ACCOUNT_MOBILE_OCCUPY is 202091, six digits, which extends ACCOUNT_MOBILE_DUPLICATE (20209) by a
 * trailing 1, so a check that assumes five-digit codes would not match it.
 */
public class UserErrorCode {
    /**
     * 系统错误
     */
    public static int SYSTEM_ERROR = 10001;
    /**
     * auth token　非法
     */
    public static int AUTH_TOKEN_ILLEGAL = 20122;
    /**
     * 验证码错误
     */
    public static int ACCOUNT_VALIDATE_CODE_ERROR = 20204;
    /**
     * 手机号码已注册
     */
    public static int ACCOUNT_MOBILE_DUPLICATE = 20209;
    /**
     * 手机号码已占用
     */
    public static int ACCOUNT_MOBILE_OCCUPY = 202091;
    /**
     * 用户名不存在
     */
    public static int ACCOUNT_USERNAME_NOTFOUND = 20214;
    /**
     * 密码错误
     */
    public static int ACCOUNT_PASSWORD_WRONG = 20293;
    /**
     * 密码过短
     */
    public static int ACCOUNT_PASSWORD_SHORT = 20294;
    /**
     * 无密码登录
     */
    public static int ACCOUNT_NO_PASSWORD = 20301;
    /**
     * 绑定用户错误码: 账号已经绑定第三方账号
     */
    public static int ACCOUNT_BIND_EXTERNAL_ID = 20562;
    /**
     * 获取第三方账号用户信息失败
     */
    public static int ACCOUNT_FAIL_GET_THIRD_INFO = 20564;
    /**
     * 非法的信任标志
     */
    public static int ACCOUNT_FLAG_ILLEGAL = 20565;
    /**
     * 第三方账号已经绑定
     */
    public static int EXTERNAL_ID_ALREADY_BIND = 20566;
}
