/*
 * Shared string keys and a debug flag for the chat module: call message attribute names, special
 * list-item user names and account-removed state.
 */
package com.fenbetor.easydoctor.chat.common;

public class Constant {

    public static final String GROUP_USERNAME = "item_groups";
    
    
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

    public static boolean DEBUG = true;
    /**
     * 账号在别处登录
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * 好友请求
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
}
