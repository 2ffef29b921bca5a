package com.galrovel.oto18.QuickIndex;

import java.io.UnsupportedEncodingException;

/**
 * Names grouped by the upper-case first letter of their pinyin ("北京" → "B"), the letters of the
 * A–Z index bar. A name that starts with a Latin letter goes under that letter; anything else
 * that is not a common Chinese character goes under "#".
 */
public class AssortPinyinList {
    /**
     * GB2312 orders its 3755 common characters (zones 16–55) by pinyin, so the zone/position code
     * of a character tells its initial: LETTER_START[i] is the first code of INITIALS[i], the last
     * entry the end of those zones. No syllable starts with i, u or v.
     */
    private static final int[] LETTER_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private final HashList<String, String> hashList = new HashList<>(new KeySort<String, String>() {
        @Override
        public String getKey(String value) {
            return getFirstChar(value);
        }
    });

    public HashList<String, String> getHashList() {
        return hashList;
    }

    /** The index letter of value: "A"–"Z", or "#". */
    public String getFirstChar(String value) {
        if (value == null || value.length() == 0) {
            return "#";
        }
        char c = value.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return "#";
        }
        if (bytes.length != 2) {
            return "#";
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < INITIALS.length(); i++) {
            if (code >= LETTER_START[i] && code < LETTER_START[i + 1]) {
                return String.valueOf(INITIALS.charAt(i));
            }
        }
        return "#";
    }
}
