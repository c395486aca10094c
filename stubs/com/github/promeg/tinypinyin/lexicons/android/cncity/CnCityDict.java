// Stand-in for TinyPinyin 2.0.3's cncity lexicon, com.github.promeg.tinypinyin.lexicons.android.
// cncity.CnCityDict (library not served): readings of the characters of Chinese province, city and
// county names, with the reading they take in those names (朝阳 CHAO YANG, 成都 CHENG DU, 重庆
// CHONG QING, 番禺 PAN YU, 闵行 MIN HANG).
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.HashMap;
import java.util.Map;

public final class CnCityDict implements PinyinDict {
    private static final String TABLE =
            "北BEI 京JING 天TIAN 津JIN 上SHANG 海HAI 重CHONG 庆QING 市SHI 区QU 县XIAN 省SHENG 州ZHOU "
            + "自ZI 治ZHI 旗QI 盟MENG 新XIN 东DONG 西XI 南NAN 城CHENG 朝CHAO 阳YANG 淀DIAN 丰FENG 台TAI "
            + "石SHI 景JING 山SHAN 门MEN 沟GOU 房FANG 通TONG 顺SHUN 义YI 昌CHANG 平PING 大DA 兴XING "
            + "怀HUAI 柔ROU 谷GU 密MI 云YUN 延YAN 黄HUANG 浦PU 徐XU 汇HUI 长CHANG 宁NING 静JING 安AN "
            + "普PU 陀TUO 虹HONG 口KOU 杨YANG 闵MIN 行HANG 宝BAO 嘉JIA 定DING 金JIN 松SONG 江JIANG "
            + "青QING 奉FENG 贤XIAN 崇CHONG 明MING 广GUANG 越YUE 秀XIU 荔LI 湾WAN 珠ZHU 河HE 白BAI "
            + "埔PU 番PAN 禺YU 花HUA 都DU 从CONG 化HUA 增ZENG 深SHEN 圳ZHEN 罗LUO 湖HU 福FU 田TIAN "
            + "龙LONG 岗GANG 盐YAN 坪PING 华HUA 光GUANG 浙ZHE 杭HANG 拱GONG 墅SHU 滨BIN 萧XIAO 余YU "
            + "富FU 临LIN 桐TONG 庐LU 德DE 波BO 曙SHU 鄞YIN 镇ZHEN 仑LUN 象XIANG 慈CI 溪XI 姚YAO "
            + "温WEN 绍SHAO 衢QU 舟ZHOU 丽LI 水SHUI 四SI 川CHUAN 成CHENG 锦JIN 武WU 侯HOU 羊YANG "
            + "牛NIU 泉QUAN 驿YI 郫PI 双SHUANG 流LIU 绵MIAN 乐LE 宜YI 宾BIN 泸LU 攀PAN 枝ZHI 遂SUI "
            + "内NEI 眉MEI 资ZI 达DA 巴BA 雅YA 凉LIANG 甘GAN 孜ZI 阿A 坝BA 充CHONG 元YUAN 贡GONG "
            + "苏SU 无WU 锡XI 常CHANG 连LIAN 淮HUAI 扬YANG 泰TAI 宿SU 迁QIAN 济JI 岛DAO 淄ZI 博BO "
            + "枣ZAO 庄ZHUANG 营YING 烟YAN 潍WEI 坊FANG 威WEI 郑ZHENG 开KAI 封FENG 洛LUO 汉HAN "
            + "沙SHA 厦XIA 莆PU 陕SHAN 辽LIAO 沈SHEN 吉JI 林LIN 哈HA 尔ER 贵GUI 昆KUN 合HE 肥FEI "
            + "太TAI 原YUAN 兰LAN 银YIN 乌WU 鲁LU 木MU 齐QI 拉LA 萨SA 呼HU 和HE 浩HAO 特TE 香XIANG "
            + "港GANG 澳AO 辖XIA 中ZHONG 心XIN 高GAO 经JING 技JI 术SHU 发FA 位WEI 热RE 前QIAN 当DANG "
            + "宫GONG 春CHUN 岳YUE 株ZHU 衡HENG 潭TAN 湘XIANG 桂GUI 柳LIU 梧WU 邕YONG 昆KUN 曲QU "
            + "靖JING 玉YU 保BAO 邯HAN 郸DAN 廊LANG 沧CANG 承CHENG 秦QIN 皇HUANG 唐TANG 张ZHANG "
            + "家JIA 邢XING 衡HENG 晋JIN 运YUN 朔SHUO 忻XIN 吕LV 梁LIANG 包BAO 赤CHI 峰FENG 鄂E "
            + "多DUO 斯SI 徽HUI 芜WU 蚌BENG 埠BU 铜TONG 陵LING 池CHI 亳BO 阜FU 六LU 赣GAN 萍PING "
            + "九JIU 鹰YING 潭TAN 吉JI 抚FU 饶RAO 襄XIANG 荆JING 孝XIAO 感GAN 恩EN 施SHI 随SUI "
            + "咸XIAN 宁NING 鹤HE 壁BI 焦JIAO 作ZUO 濮PU 许XU 漯LUO 驻ZHU 马MA 店DIAN 周ZHOU 信XIN "
            + "阳YANG 商SHANG 丘QIU 顶DING 嘉JIA 峪YU 关GUAN 酒JIU 掖YE 威WEI 固GU 吴WU 忠ZHONG "
            + "卫WEI 克KE 拉LA 玛MA 依YI 犁LI 昭ZHAO 通TONG 普PU 洱ER 汕SHAN 头TOU 韶SHAO 惠HUI "
            + "梅MEI 莞GUAN 佛FO 肇ZHAO 茂MAO 湛ZHAN 揭JIE 潮CHAO 清QING 远YUAN 浮FU 漳ZHANG "
            + "厦XIA 屿YU 思SI 明MING 鼓GU 泉QUAN 港GANG 坡PO 里LI 村CUN 街JIE 路LU 道DAO 园YUAN";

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
