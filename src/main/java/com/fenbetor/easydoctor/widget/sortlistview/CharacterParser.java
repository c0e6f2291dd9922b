/*
 * Maps each character to a pinyin initial by encoding it in GB2312 and finding its row-column code
 * among the sorted CODES ranges. ASCII characters are copied unchanged, so their case is kept.
 */
package com.fenbetor.easydoctor.widget.sortlistview;

import java.nio.charset.Charset;

/**
 * 汉字转拼音：GB2312 一级汉字按拼音排列，按其区位码所在的区间得出每个字的拼音首字母。
 * 非汉字原样保留，不在一级汉字中的汉字也原样保留。
 */
public class CharacterParser {

    /** 各拼音首字母在 GB2312 一级汉字中的起始区位码（区号*100+位号），最后一项为一级汉字之后 */
    private static final int[] CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();
    private static final Charset GB2312 = Charset.forName("GB2312");

    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * 把字符串中的汉字换成拼音首字母（小写），如 "张三a" 得 "zsa"；null 或空串得 "#"
     */
    public String getSelling(String chs) {
        if (chs == null || chs.length() == 0) {
            return "#";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            // Only characters below 0x80 skip the lookup; every other character goes through
            // letterOf.
            sb.append(c < 0x80 ? c : letterOf(c));
        }
        return sb.toString();
    }

    private char letterOf(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        // Characters that GB2312 does not encode as two bytes are returned unchanged.
        if (bytes.length != 2) {
            return c;
        }
        // Subtracting 0xa0 from each byte gives the row and column: bytes 0xb0, 0xa1 give 16*100+1
        // = 1601, which lies in CODES[0]..CODES[1] and maps to 'a'.
        int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= CODES[i] && code < CODES[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
