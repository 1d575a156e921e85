package com.sydarix.entity;

/**
 * 用户信息实体
 */
public class UserProfile {

    private String realName; // 姓名

    private String gender; // 性别

    private String phone; // 手机号码

    /**
     * Kept as a String; no date parsing or format check happens in this class.
     */
    private String birthday; // 生日

    private String email; // 邮件

    private String province; // 省

    private String city; // 城市

    private String address; // 地址

    private String company; // 公司名称

    private String department; // 所属部门

    private String industry; // 公司所属行业

    private String position; // 职位

    private String job; // 用户职务

    /**
     * Verification is a String flag. Only the exact value "1" counts as verified in isVerified.
     */
    private String verifyStatus; // 是否校验 1 已校验

    private String avatarUrl; // 头像

    private String bio; // 简介

    private String signature; // 个性签名

    private String website; // 网址

    private String school; // 学校

    private String hobby; // 爱好

    private String weibo; // 微博

    /**
     * Cover image URL, separate from avatarUrl.
     */
    private String coverUrl; // 封面url

    /**
     * 获得封面url
     *
     * @return coverUrl
     */
    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * 设置封面url
     *
     * @param coverUrl 封面url
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * 获得性别
     *
     * @return gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * 设置性别
     *
     * @param gender 性别
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * 获得电话号码
     *
     * @return 电话号码
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 设置电话号码
     *
     * @param gender 电话号
     */
    public void setPhone(String gender) {
        // The argument is stored as phone.
        this.phone = gender;
    }

    /**
     * 获得部门名称
     *
     * @return 部门名称
     */
    public String getDepartment() {
        return department;
    }

    /**
     * 设置部门名称
     *
     * @param department 部门名称
     */
    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * @return 用户的姓名
     */
    public String getRealName() {
        return realName;
    }

    /**
     * @param realName 用户的真实姓名
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * 获得用户头像
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * @param avatarUrl 用户头像
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * @return 用户的生日
     */
    public String getBirthday() {
        return birthday;
    }

    /**
     * @param email 邮箱
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return 用户的公司名称
     */
    public String getCompany() {
        return company;
    }

    /**
     * @param city 用户所在的城市
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @return 员工的职位
     */
    public String getPosition() {
        return position;
    }

    /**
     * @param province 用户所在的省份
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * @return bio
     */
    public String getBio() {
        return bio;
    }

    /**
     * @param birthday 生日
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * @return 获得用户的爱好
     */
    public String getHobby() {
        return hobby;
    }

    /**
     * @param company 用户公司名称
     */
    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * @return 获得用户的学校
     */
    public String getSchool() {
        return school;
    }

    /**
     * @param position 员工的职位
     */
    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * @return 校验状态为 "1" 时为 true
     */
    public boolean isVerified() {
        // Constant-first equals, so a null verifyStatus returns false instead of throwing. Values
        // like "01" or " 1" also count as unverified.
        return "1".equals(verifyStatus);
    }

    /**
     * @param bio bio
     */
    public void setBio(String bio) {
        this.bio = bio;
    }

    /**
     * @return 用户的职务
     */
    public String getJob() {
        return job;
    }

    /**
     * @param hobby 爱好
     */
    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    /**
     * @return 1通过校验
     */
    public String getVerifyStatus() {
        // Returns the raw String, possibly null. Use isVerified for the boolean check.
        return verifyStatus;
    }

    /**
     * @param school 学校
     */
    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * @return 获得用户的行业
     */
    public String getIndustry() {
        return industry;
    }

    /**
     * @param job 用户职务
     */
    public void setJob(String job) {
        this.job = job;
    }

    /**
     * @return 获取用户地址
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param b 设置用户是否通过认证
     */
    public void setVerifyStatus(String b) {
        // Stored as given with no validation; only "1" makes isVerified return true.
        this.verifyStatus = b;
    }

    /**
     * @return 获取网址
     */
    public String getWebsite() {
        return website;
    }

    /**
     * @param industry 行业
     */
    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * 获取微博
     *
     * @return 微博
     */
    public String getWeibo() {
        return weibo;
    }

    /**
     * @param address 地址
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 获取签名
     *
     * @return 签名
     */
    public String getSignature() {
        return signature;
    }

    /**
     * 设置网址
     *
     * @param url 网址
     */
    public void setWebsite(String url) {
        this.website = url;
    }

    /**
     * 设置微博
     *
     * @param weibo 微博
     */
    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    /**
     * 设置签名
     *
     * @param signature 签名
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }
}
