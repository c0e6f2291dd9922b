package com.fenbetor.android.volley.file;

/**
 * 文件请求优先级，高者先执行。
 */
public enum Priority {
    LOW,
    NORMAL
}
