// Stand-in for TinyPinyin 2.0.3's com.github.promeg.pinyinhelper.PinyinDict (library not served):
// a source of readings that Pinyin.init is given through its Config.
package com.github.promeg.pinyinhelper;

public interface PinyinDict {
    /** The reading of one Chinese character in upper case, or null when the dictionary lacks it. */
    String reading(char c);
}
