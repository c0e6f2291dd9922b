/*
 * Logs the current doctor into chat with their app username and password, saving the username as
 * the chat id first; onInit must already have run so that the helper's model exists.
 */
package com.fenbetor.easydoctor.chat.common;

import com.easemob.chat.EMChatManager;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.chat.controller.HXSDKHelper;
import com.fenbetor.easydoctor.model.EasyDoctorUser;

/**
 * 医生端的聊天帮助类：聊天账号就是当前医生的用户名。
 */
public class DoctorHXSDKHelper extends HXSDKHelper {

    /** 以当前医生的用户名登录聊天 */
    public static void login() {
        EasyDoctorUser user = EasyDoctorApplication.getInstance().getCurrentUser();
        getInstance().setHXId(user.getUsername());
        EMChatManager.getInstance().login(user.getUsername(), user.getPassword(), null);
    }
}
