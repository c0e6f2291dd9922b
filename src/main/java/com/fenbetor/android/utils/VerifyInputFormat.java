/*
 * Null-safe format checks: 11 digits starting with 1 and then 3 to 9, and a password of 6 to 18
 * characters.
 */
package com.fenbetor.android.utils;

/**
 * 输入格式校验。
 */
public class VerifyInputFormat {

    /** 11 位大陆手机号 */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** 密码长度 6-18 位 */
    public static boolean IsPasswLength(String password) {
        return password != null && password.length() >= 6 && password.length() <= 18;
    }
}
