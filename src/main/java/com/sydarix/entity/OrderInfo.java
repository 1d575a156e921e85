package com.sydarix.entity;

/**
 * 订单信息实体
 */
public class OrderInfo {

    private String orderNo; // 订单编号

    private String customerName; // 客户名

    private String productName; // 产品名

    /**
     * Quantity is held as a String, so this class does no numeric parsing or arithmetic on it.
     */
    private String quantity; // 数量

    /**
     * Amount is a String. Any summing or formatting needs explicit parsing, and that can fail on
     * non-numeric text.
     */
    private String amount; // 金额

    private String trackingNo; // 追踪号码

    private String shippingAddress; // 收货地址

    /**
     * Creation time as a raw String; its format is whatever the source provides.
     */
    private String createTime; // 创建时间

    private String remark; // 备注

    /**
     * 获取订单编号
     *
     * @return 订单编号
     */
    public String getOrderNo() {
        // May return null if never set; there are no defaults.
        return orderNo;
    }

    /**
     * 设置订单编号
     *
     * @param orderNo 订单编号
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 获取客户名
     *
     * @return 客户名
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * 设置客户名
     *
     * @param customerName 客户名
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * 获取产品名
     *
     * @return 产品名
     */
    public String getProductName() {
        return productName;
    }

    /**
     * 设置产品名
     *
     * @param productName 产品名
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * 获取数量
     *
     * @return 数量
     */
    public String getQuantity() {
        return quantity;
    }

    /**
     * 设置数量
     *
     * @param quantity 数量
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * 获取金额
     *
     * @return 金额
     */
    public String getAmount() {
        return amount;
    }

    /**
     * 设置金额
     *
     * @param amount 金额
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * 设置备注
     *
     * @param remark 备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获取收货地址
     *
     * @return 收货地址
     */
    public String getShippingAddress() {
        return shippingAddress;
    }

    /**
     * 设置收货地址
     *
     * @param shippingAddress 收货地址
     */
    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * 获取追踪编号
     *
     * @return 追踪编号
     */
    public String getTrackingNo() {
        return trackingNo;
    }

    /**
     * 设置追踪编号
     *
     * @param trackingNo 追踪编号
     */
    public void setTrackingNo(String trackingNo) {
        this.trackingNo = trackingNo;
    }

    /**
     * 获取创建时间
     *
     * @return 创建时间
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 设置创建时间
     *
     * @param createTime 创建时间
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
