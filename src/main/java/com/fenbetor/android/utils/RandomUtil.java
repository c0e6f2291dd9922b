/*
 * Draws random integers and random strings from one shared java.util.Random. Strings are built by
 * picking each character uniformly from a digits-only or a digits-and-letters alphabet.
 */
package com.fenbetor.android.utils;

import java.util.Random;

/**
 * 随机数与随机串。
 */
public class RandomUtil {

    private static final String NUMBERS = "0123456789";

    private static final String NUMBERS_AND_LETTERS = NUMBERS
            + "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final Random RANDOM = new Random();

    /** [0, max) */
    public static int getRandom(int max) {
        // max must be positive, or nextInt throws IllegalArgumentException.
        return RANDOM.nextInt(max);
    }

    /** [min, max) */
    public static int getRandom(int min, int max) {
        // max must exceed min; min 5 and max 8 yield 5, 6 or 7.
        return min + RANDOM.nextInt(max - min);
    }

    public static String getRandomNumbers(int length) {
        return getRandom(NUMBERS, length);
    }

    public static String getRandomNumbersAndLetters(int length) {
        return getRandom(NUMBERS_AND_LETTERS, length);
    }

    private static String getRandom(String source, int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(source.charAt(RANDOM.nextInt(source.length())));
        }
        return builder.toString();
    }
}
