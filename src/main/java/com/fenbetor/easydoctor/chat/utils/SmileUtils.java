/*
 * Replaces each emoticon code in a message with its mapped replacement string, working through the
 * table in order, and returns a Spannable for list display.
 */
package com.fenbetor.easydoctor.chat.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

/**
 * 表情工具：把消息文字里的表情代码（如 [):]）换成对应的表情字符。
 */
public class SmileUtils {
    private static final String[][] SMILES = {
            {"[):]", "\uD83D\uDE0A"}, {"[:D]", "\uD83D\uDE03"}, {"[;)]", "\uD83D\uDE09"},
            {"[:-o]", "\uD83D\uDE2E"}, {"[:p]", "\uD83D\uDE1B"}, {"[(H)]", "\uD83D\uDE0E"},
            {"[:@]", "\uD83D\uDE21"}, {"[:s]", "\uD83D\uDE15"}, {"[:$]", "\uD83D\uDE33"},
            {"[:(]", "\uD83D\uDE1E"}, {"[:'(]", "\uD83D\uDE22"}, {"[:|]", "\uD83D\uDE10"}};

    public static Spannable getSmiledText(Context context, CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String[] smile : SMILES) {
            int start;
            // Searches again from the start after every replacement, so every occurrence is
            // swapped; two copies of one code both change.
            while ((start = builder.toString().indexOf(smile[0])) >= 0) {
                builder.replace(start, start + smile[0].length(), smile[1]);
            }
        }
        return builder;
    }
}
