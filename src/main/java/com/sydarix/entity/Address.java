package com.sydarix.entity;

/**
 * 地址实体（地理编码结果）
 */
public class Address {

    public String country; // 国家

    public String province; // 省

    public String city; // 城市

    public String district; // 区

    public String street; // 街道

    public String streetNumber; // 门牌号

    public String latitude; // 纬度

    public String longitude; // 经度

    /**
     * The request Type the reply answers ("0" address to coordinates, "1" coordinates to address).
     * The requester stamps it on both fields, since callers read one or the other.
     */
    public String status;

    public String type;

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    /**
     * The region is the province.
     */
    public String getRegion() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
