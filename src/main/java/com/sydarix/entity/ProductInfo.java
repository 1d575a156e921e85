package com.sydarix.entity;

/**
 * 产品信息实体
 */
public class ProductInfo {

    private String title; // 标题

    private String subtitle; // 副标题

    private String cover; // 封面

    private String description; // 说明

    /**
     * Price and originalPrice are Strings. Comparing them or computing a discount requires parsing
     * them first.
     */
    private String price; // 价格

    private String originalPrice; // 原价

    private String unit; // 单位

    /**
     * Stock is a String, so a value like "10" compares as text, not as a number, unless it is
     * parsed.
     */
    private String stock; // 库存

    private String brand; // 品牌

    private String category; // 分类

    /**
     * Tag and category are separate free-text fields with no validation.
     */
    private String tag; // 标签

    /**
     * 设置标题
     *
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置副标题
     *
     * @param subtitle subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * 获得封面
     *
     * @return cover
     */
    public String getCover() {
        return cover;
    }

    /**
     * 设置封面
     *
     * @param cover cover
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * 设置描述
     *
     * @param description description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 获得价格
     *
     * @return price
     */
    public String getPrice() {
        return price;
    }

    /**
     * 设置价格
     *
     * @param price 价格
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * 获得原价
     *
     * @return originalPrice
     */
    public String getOriginalPrice() {
        return originalPrice;
    }

    /**
     * 设置原价
     *
     * @param originalPrice 原价
     */
    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * 设置单位
     *
     * @param unit 单位
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 获得库存
     *
     * @return stock
     */
    public String getStock() {
        return stock;
    }

    /**
     * 设置库存
     *
     * @param stock 库存
     */
    public void setStock(String stock) {
        this.stock = stock;
    }

    /**
     * 设置品牌
     *
     * @param brand 品牌
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * 获得分类
     *
     * @return category
     */
    public String getCategory() {
        return category;
    }

    /**
     * 设置分类
     *
     * @param category 分类
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 获得标签
     *
     * @return 标签
     */
    public String getTag() {
        return tag;
    }

    /**
     * 设置标签
     *
     * @param tag 标签
     */
    public void setTag(String tag) {
        this.tag = tag;
    }
}
