package com.fenbetor.easydoctor.util;

import android.app.Activity;
import android.content.Intent;

import com.fenbetor.easydoctor.R;

/**
 * 此类主要提供Activity跳转的时候的动画效果设置
 */
public class ActivityAnimationUtil {

    /**
     * 由左侧滑入动画
     *
     * @param aty          跳转起始类
     * @param clzToSkipTo 跳转目标类
     */
    public static void startActivitySlideFromLeft(Activity aty, Class clzToSkipTo) {
        // Every start method calls overridePendingTransition right after starting, so the enter
        // animation applies to this transition. The current screen uses anim_not_change_out and
        // stays still while the new one slides over it.
        aty.startActivity(new Intent(aty, clzToSkipTo));
        aty.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_not_change_out);
    }

    /**
     * 由右侧滑入动画
     *
     * @param aty          跳转起始类
     * @param clzToSkipTo 跳转目标类
     */
    public static void startActivitySlideFromRight(Activity aty, Class clzToSkipTo) {
        aty.startActivity(new Intent(aty, clzToSkipTo));
        aty.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_not_change_out);
    }

    /**
     * 由上方滑入动画
     *
     * @param aty          跳转起始类
     * @param clzToSkipTo 跳转目标类
     */
    public static void startActivitySlideFromTop(Activity aty, Class clzToSkipTo) {
        aty.startActivity(new Intent(aty, clzToSkipTo));
        aty.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_not_change_out);
    }

    /**
     * 由下方滑入动画
     *
     * @param aty          跳转起始类
     * @param clzToSkipTo 跳转目标类
     */
    public static void startActivitySlideFromBottom(Activity aty, Class clzToSkipTo) {
        aty.startActivity(new Intent(aty, clzToSkipTo));
        aty.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_not_change_out);
    }

    /**
     * 由左侧滑入动画
     *
     * @param aty    跳转起始类
     * @param intent 跳转至Intent
     */
    public static void startActivitySlideFromLeft(Activity aty, Intent intent) {
        // The Intent overloads let callers add extras or flags. The Class overloads build a plain
        // Intent to the target.
        aty.startActivity(intent);
        aty.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_not_change_out);
    }

    /**
     * 由右侧滑入动画
     *
     * @param aty    跳转起始类
     * @param intent 跳转至Intent
     */
    public static void startActivitySlideFromRight(Activity aty, Intent intent) {
        aty.startActivity(intent);
        aty.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_not_change_out);
    }

    /**
     * 由上方滑入动画
     *
     * @param aty    跳转起始类
     * @param intent 跳转至Intent
     */
    public static void startActivitySlideFromTop(Activity aty, Intent intent) {
        aty.startActivity(intent);
        aty.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_not_change_out);
    }

    /**
     * 由下方滑入动画
     *
     * @param aty    跳转起始类
     * @param intent 跳转至Intent
     */
    public static void startActivitySlideFromBottom(Activity aty, Intent intent) {
        aty.startActivity(intent);
        aty.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_not_change_out);
    }

    /**
     * 向左侧滑出退出动画
     *
     * @param aty 当前Activity
     */
    public static void finishSlideFromLeft(Activity aty) {
        // finish() comes first, then overridePendingTransition, so the exit animation applies to
        // closing this activity. anim_not_change_out is the enter animation for the screen
        // underneath.
        aty.finish();
        aty.overridePendingTransition(R.anim.anim_not_change_out, R.anim.anim_left_out);
    }

    /**
     * 向右侧滑出退出动画
     *
     * @param aty 当前Activity
     */
    public static void finishSlideFromRight(Activity aty) {
        aty.finish();
        aty.overridePendingTransition(R.anim.anim_not_change_out, R.anim.anim_right_out);
    }

    /**
     * 向上方滑出退出动画
     *
     * @param aty 当前Activity
     */
    public static void finishSlideFromTop(Activity aty) {
        aty.finish();
        aty.overridePendingTransition(R.anim.anim_not_change_out, R.anim.anim_top_out);
    }

    /**
     * 向下方滑出退出动画
     *
     * @param aty 当前Activity
     */
    public static void finishSlideFromBottom(Activity aty) {
        aty.finish();
        aty.overridePendingTransition(R.anim.anim_not_change_out, R.anim.anim_bottom_out);
    }
	
	/*
     * 以下为带有REQUEST_CODE的跳转
	 */

    /**
     * 由左侧滑入并带回调Code跳转
     *
     * @param aty
     * @param intent
     * @param requestCode
     */
    public static void startActivitySlideFromLeft(Activity aty, Intent intent, int requestCode) {
        // The result is delivered to aty.onActivityResult with this requestCode. A negative code
        // behaves like a plain start and returns no result.
        aty.startActivityForResult(intent, requestCode);
        aty.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_not_change_out);
    }

    /**
     * 由右侧滑入并带回调Code跳转
     *
     * @param aty
     * @param intent
     * @param requestCode
     */
    public static void startActivitySlideFromRight(Activity aty, Intent intent, int requestCode) {
        aty.startActivityForResult(intent, requestCode);
        aty.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_not_change_out);
    }

    /**
     * 由上方滑入并带回调Code跳转
     *
     * @param aty
     * @param intent
     * @param requestCode
     */
    public static void startActivitySlideFromTop(Activity aty, Intent intent, int requestCode) {
        aty.startActivityForResult(intent, requestCode);
        aty.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_not_change_out);
    }

    /**
     * 由下方滑入并带回调Code跳转
     *
     * @param aty
     * @param intent
     * @param requestCode
     */
    public static void startActivitySlideFromBottom(Activity aty, Intent intent, int requestCode) {
        aty.startActivityForResult(intent, requestCode);
        aty.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_not_change_out);
    }
}
