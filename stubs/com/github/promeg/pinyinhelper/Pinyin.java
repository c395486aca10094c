// Stand-in for TinyPinyin 2.0.3's com.github.promeg.pinyinhelper.Pinyin (library not served):
// converts Chinese characters to upper-case pinyin with the dictionaries it was initialised with
// (here CnCityDict); any other character is kept as it is.
package com.github.promeg.pinyinhelper;

import java.util.ArrayList;
import java.util.List;

public final class Pinyin {
    private static List<PinyinDict> dicts = new ArrayList<>();

    private Pinyin() {
    }

    public static void init(Config config) {
        dicts = config == null ? new ArrayList<PinyinDict>() : new ArrayList<>(config.dicts);
    }

    public static Config newConfig() {
        return new Config();
    }

    public static boolean isChinese(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    /** The reading of c in upper case; c itself when it is not Chinese or no dictionary knows it. */
    public static String toPinyin(char c) {
        if (isChinese(c)) {
            for (PinyinDict dict : dicts) {
                String reading = dict.reading(c);
                if (reading != null) {
                    return reading;
                }
            }
        }
        // An unlisted Chinese character comes back unchanged here, whereas TinyPinyin gives its
        // reading from a built-in table.
        return String.valueOf(c);
    }

    public static String toPinyin(String str, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(toPinyin(str.charAt(i)));
        }
        return sb.toString();
    }

    public static final class Config {
        private final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
