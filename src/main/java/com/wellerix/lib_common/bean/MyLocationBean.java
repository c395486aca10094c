/*
 * Maps the parts of a reverse-geocoding reply that the app reads: the result holds coordinates, an
 * address breakdown and a semantic description.
 */
package com.wellerix.lib_common.bean;

/**
 * 百度地图逆地理编码（geocoder/v2/）返回的所在位置（只取用到的字段）
 */
public class MyLocationBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private LocationBean location;
        private AddressComponentBean addressComponent;
        /**
         * Gson matches this field by its exact name, so the spelling must stay as is for the value
         * to load.
         */
        private String sematic_description;

        public LocationBean getLocation() {
            return location;
        }

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }

        public String getSematic_description() {
            return sematic_description;
        }
    }

    public static class LocationBean {
        /**
         * Longitude then latitude; both stay 0.0 if absent from the reply.
         */
        private double lng;
        private double lat;

        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }
    }

    public static class AddressComponentBean {
        private String city;
        private String street;
        private String adcode;

        public String getCity() {
            return city;
        }

        public String getStreet() {
            return street;
        }

        public String getAdcode() {
            return adcode;
        }
    }
}
