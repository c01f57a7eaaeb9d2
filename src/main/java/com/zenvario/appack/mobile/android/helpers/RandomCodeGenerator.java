/*
 * Builds codes of the requested length from 26 lowercase letters and ten digits, drawing each
 * character uniformly from one shared java.util.Random.
 */
package com.zenvario.appack.mobile.android.helpers;

import java.util.Random;

public class RandomCodeGenerator {

    private static final String _charPool = "qwertyuioplkjhgfdsazxcvbnm1234567890";

    private final static Random _rand = new Random();

    /**
     * len 0 gives ""; a negative len makes the StringBuilder constructor throw.
     */
    public static String generate(int len) {
        StringBuilder code = new StringBuilder(len);
        for(int count = 0; count < len; count++) {
            int index = _rand.nextInt(_charPool.length());
            code.append(_charPool.charAt(index));
        }
        return code.toString();
    }
}
