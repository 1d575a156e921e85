/*
 * Plain serializable data holder for one product and the user, company and admin tied to it; every
 * value is set through a setter and read back unchanged, since no method computes, converts or
 * checks anything. String fields stay null and int fields stay 0 until set, while the three lists
 * start as empty lists rather than null.
 */
package com.sydarix.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品实体
 */
public class Product implements Serializable {

    /**
     * Fixed version number for Java serialization, so a serialized instance can still be read back
     * after compatible changes to the class; changing it makes earlier serialized forms
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String productId;

    private String productName;

    private String mdrawing;

    /**
     * No range is enforced; any int is stored, and it reads 0 until set.
     */
    private int starLevel;

    private String detail;

    private String tag;

    private String userId;

    private String userName;

    private String userHeadImg;

    private String companyId;

    private String companyName;

    private String companyLogo;

    private String companyType;

    /**
     * Coordinates are kept as text exactly as given; nothing here parses or validates them, so a
     * reader that needs numbers must parse them itself and handle null or malformed values.
     */
    private String longitude;

    private String latitude;

    private String address;

    private String enAddress;

    private String region;

    /**
     * Row kind in search results: 0 supplier, 1 section holder, 2 product.
     */
    private int uiType;

    /**
     * Public and written directly rather than through a setter; being an int, it reads 0 when
     * nobody has assigned it.
     */
    public int textResId; // 分组标题资源

    private String reference;

    /**
     * Stored as strings with no set of allowed values checked here, and null until set.
     */
    private String isAddPost;

    private String isConcern;

    private String adminLoginName;

    private String adminName;

    private String adminHeadImg;

    private String categoryAId;

    private String categoryAName;

    private String categoryCId;

    private String categoryCName;

    /**
     * Each list starts as an empty ArrayList, so its getter gives a non-null list until a setter
     * replaces it.
     */
    private List<ImageItem> pictureList = new ArrayList<ImageItem>();

    private List<Certificate> certificateList = new ArrayList<Certificate>();

    private List<Attribute> attributeList = new ArrayList<Attribute>();

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMdrawing() {
        return mdrawing;
    }

    public void setMdrawing(String mdrawing) {
        this.mdrawing = mdrawing;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEnAddress(String enAddress) {
        this.enAddress = enAddress;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Since 0 is the default, a product whose type was never set is treated as a supplier row.
     */
    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getIsAddPost() {
        return isAddPost;
    }

    public void setIsAddPost(String isAddPost) {
        this.isAddPost = isAddPost;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }

    public String getAdminLoginName() {
        return adminLoginName;
    }

    public void setAdminLoginName(String adminLoginName) {
        this.adminLoginName = adminLoginName;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setAdminHeadImg(String adminHeadImg) {
        this.adminHeadImg = adminHeadImg;
    }

    public String getCategoryAId() {
        return categoryAId;
    }

    public void setCategoryAId(String categoryAId) {
        this.categoryAId = categoryAId;
    }

    public void setCategoryAName(String categoryAName) {
        this.categoryAName = categoryAName;
    }

    public String getCategoryCId() {
        return categoryCId;
    }

    public void setCategoryCId(String categoryCId) {
        this.categoryCId = categoryCId;
    }

    public String getCategoryCName() {
        return categoryCName;
    }

    public void setCategoryCName(String categoryCName) {
        this.categoryCName = categoryCName;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * product's pictures.
     */
    public List<ImageItem> getPictureList() {
        return pictureList;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show up here;
     * a null is stored as given and replaces the empty default.
     */
    public void setPictureList(List<ImageItem> pictureList) {
        this.pictureList = pictureList;
    }

    public List<Certificate> getCertificateList() {
        return certificateList;
    }

    public void setCertificateList(List<Certificate> certificateList) {
        this.certificateList = certificateList;
    }

    public List<Attribute> getAttributeList() {
        return attributeList;
    }

    /**
     * Same rule as the other list setters: the list is stored by reference and null is accepted.
     */
    public void setAttributeList(List<Attribute> attributeList) {
        this.attributeList = attributeList;
    }
}
