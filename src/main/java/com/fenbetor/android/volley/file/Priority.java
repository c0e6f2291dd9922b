package com.fenbetor.android.volley.file;

/**
 * File request priority; higher priorities run first.
 */
public enum Priority {
	LOW,
	NORMAL
}
