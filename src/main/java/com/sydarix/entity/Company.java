/*
 * A serializable record of a company's profile, read and written only through plain getters and
 * setters with no checks or derived values. Identifiers, coordinates and the yes/no flags are all
 * kept as strings exactly as set, while reputation and the comment and praise counts are ints that
 * start at 0. Several fields can be set but have no getter in this class.
 */
package com.sydarix.entity;

import java.io.Serializable;

/**
 * 企业实体
 */
public class Company implements Serializable {

    /**
     * A fixed serial version; reading stored or passed companies depends on it, so raise it when
     * the fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * companyID and companyYID are separate fields set independently; neither setter touches the
     * other.
     */
    private String companyID;

    private String companyName;

    private String logo;

    /**
     * address and enAddress are independent, as are country and enCountry and city and enCity; no
     * setter copies one value into its English twin.
     */
    private String address;

    private String enAddress;

    /**
     * A free text field; setting it does not change longitude or latitude.
     */
    private String location;

    private String ranking;

    private String website;

    private String phone;

    /**
     * An int, so a company whose reputation was never set reports 0 rather than null.
     */
    private int reputation;

    /**
     * commentNum and praiseNum also start at 0 and change only through their setters; nothing here
     * increments them.
     */
    private int commentNum;

    private int praiseNum;

    private String detail;

    private String aboutUs;

    private String category;

    private String region;

    private String scale;

    private String year;

    private String companyType;

    private String corporationName;

    private String corporationPhone;

    /**
     * Longitude and latitude are stored as text, so callers must parse them before doing any
     * arithmetic and handle null or non-numeric values.
     */
    private String longitude;

    private String latitude;

    /**
     * A raw string: getIsPraise returns it unchanged, so callers compare the text themselves
     * instead of getting a boolean.
     */
    private String isPraise;

    /**
     * Kept as a raw string like isPraise and isBlackList, and returned unchanged by its getter.
     */
    private String isConcern;

    private String country;

    private String city;

    private String enCountry;

    private String enCity;

    private String district;

    private String streetNumber;

    private String street;

    private String companyYID;

    private String isBlackList;

    /**
     * Each getter returns the stored value as is, null for a string field that was never set.
     */
    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEnAddress(String enAddress) {
        this.enAddress = enAddress;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getReputation() {
        return reputation;
    }

    public void setReputation(int reputation) {
        this.reputation = reputation;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public void setCorporationPhone(String corporationPhone) {
        this.corporationPhone = corporationPhone;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEnCountry(String enCountry) {
        this.enCountry = enCountry;
    }

    public void setEnCity(String enCity) {
        this.enCity = enCity;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCompanyYID(String companyYID) {
        this.companyYID = companyYID;
    }

    public String getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(String isBlackList) {
        this.isBlackList = isBlackList;
    }
}
