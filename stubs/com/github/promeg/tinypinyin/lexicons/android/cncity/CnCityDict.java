// Stand-in for TinyPinyin 2.0.3's cncity lexicon, com.github.promeg.tinypinyin.lexicons.android.
// cncity.CnCityDict (library not served): readings of the characters of the province, city and
// county names that the app lists (address.json, the hot cities, the stand-in's places), with the
// reading they take in those names (朝阳 CHAO YANG, 成都 CHENG DU).
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.HashMap;
import java.util.Map;

public final class CnCityDict implements PinyinDict {
    private static final String TABLE =
            "北BEI 京JING 天TIAN 上SHANG 海HAI 市SHI 区QU 省SHENG 州ZHOU 新XIN 东DONG 西XI 南NAN 城CHENG 朝CHAO "
            + "阳YANG 淀DIAN 山SHAN 黄HUANG 浦PU 徐XU 汇HUI 宁NING 江JIANG 广GUANG 越YUE 秀XIU 河HE 都DU 深SHEN 圳ZHEN "
            + "湖HU 福FU 田TIAN 浙ZHE 杭HANG 波BO 曙SHU 鄞YIN 四SI 川CHUAN 成CHENG 锦JIN 武WU 侯HOU";

    private static CnCityDict instance;
    private final Map<Character, String> readings = new HashMap<>();

    private CnCityDict() {
        for (String entry : TABLE.split(" ")) {
            if (entry.length() > 1 && !readings.containsKey(entry.charAt(0))) {
                readings.put(entry.charAt(0), entry.substring(1));
            }
        }
    }

    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    @Override
    public String reading(char c) {
        return readings.get(c);
    }
}
