package com.sydarix.entity;

/**
 * 企业评价实体
 */
public class CompanyComment {

    public String commentId; // 评价编号

    public String userId; // 评价人编号

    public String userName; // 评价人名称

    public String companyId; // 评价人企业编号

    public String companyName; // 评价人企业名称

    public String companyLogo; // 评价人企业标志

    public int reputation; // 信誉

    public int communicationNum; // 沟通评分

    public int deliveryTimeNum; // 交期评分

    public int qualityNum; // 质量评分

    public int usingstarsNum; // 使用评分

    public int starLevel; // 星级

    public String detail; // 评价内容

    public String dateCreate; // 评价时间
}
