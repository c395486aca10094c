/*
 * Three-level province, city and county data whose fields Gson fills by name. The province object
 * itself feeds the first picker column through getPickerViewText, while cities and counties are
 * reached through the nested lists.
 */
package com.wellerix.lib_common.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省市区数据（assets/address.json，Gson 解析），省份作为选择器第一级显示
 */
public class JsonBean implements IPickerViewData {

    private String provinceName;
    private int provinceCode;
    /**
     * Null when the JSON lacks this key, since Gson leaves missing fields unset.
     */
    private List<CityBean> cityList;

    public int getProvinceCode() {
        return provinceCode;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return provinceName;
    }

    public static class CityBean {
        private int cityCode;
        private String cityName;
        private List<AreaBean> areaList;

        public CityBean(int cityCode, String cityName) {
            this.cityCode = cityCode;
            this.cityName = cityName;
        }

        public int getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public List<AreaBean> getAreaList() {
            return areaList;
        }
    }

    public static class AreaBean {
        private int countyCode;
        private String countyName;

        public AreaBean(int countyCode, String countyName) {
            this.countyCode = countyCode;
            this.countyName = countyName;
        }

        public int getCountyCode() {
            return countyCode;
        }

        public String getCountyName() {
            return countyName;
        }
    }
}
