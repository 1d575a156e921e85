package com.sydarix.entity;

/**
 * 联系人列表项实体
 */
public class ContactItem {

    private String name; // 姓名

    private String avatar; // 头像

    private String phone; // 手机号码

    private String email; // 邮件

    private String remark; // 备注

    private String tag; // 标签

    private String source;  // 数据源

    private int state; // 状态

    private String note; // 备注

    /**
     * Initialized to "" so equals and hashCode work on a fresh instance. setExtra(null) would make
     * both throw NullPointerException.
     */
    private String extra = ""; // 标识, 用于判等

    public ItemType profile; // 条目类型

    /**
     * Public and set only through the constructor or direct assignment; it defaults to 0.
     */
    public int position; // 位置

    public ContactItem() {
    }

    public ContactItem(ItemType itemType) {
        this.profile = itemType;
    }

    public ContactItem(ItemType itemType, int position) {
        this.profile = itemType;
        this.position = position;
    }

    /**
     * 获得姓名
     *
     * @return 姓名
     */
    public String getName() {
        return name;
    }

    /**
     * 设置姓名
     *
     * @param name 姓名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取用户头像
     *
     * @return 头像
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * 设置用户头像
     *
     * @param avatarUrl 头像
     */
    public void setAvatar(String avatarUrl) {
        this.avatar = avatarUrl;
    }

    /**
     * 获取用户电话号码
     *
     * @return 电话号码
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 设置用户电话号码
     *
     * @param phone 电话号码
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 获取用户邮件
     *
     * @return 邮件
     */
    public String getEmail() {
        return email;
    }

    /**
     * 设置用户邮件
     *
     * @param email 邮件
     */
    public void setEmail(String email) {
        this.email = email;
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
     * 获取标签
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

    /**
     * 获取状态
     *
     * @return 状态
     */
    public int getState() {
        return state;
    }

    /**
     * 设置状态
     *
     * @param state 状态
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 设置备注
     *
     * @param note 备注
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * 获取数据源
     *
     * @return 数据源
     */
    public String getSource() {
        return source;
    }

    /**
     * 设置数据源
     *
     * @param source 数据源
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 获取标识
     *
     * @return extra
     */
    public String getExtra() {
        return extra;
    }

    /**
     * 设置标识
     *
     * @param extra 标识
     */
    public void setExtra(String extra) {
        // Changing extra alters equality and the hash. Updating it while the item sits in a
        // HashSet or is a HashMap key makes it unfindable.
        this.extra = extra;
    }

    /**
     * Identity rests on extra alone. Items with different names or phones but the same extra are
     * equal, and items that never had extra set all compare equal through "".
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        // getClass() rather than instanceof, so a subclass instance never equals a ContactItem.
        if (other == null || getClass() != other.getClass())
            return false;
        ContactItem that = (ContactItem) other;
        return extra.equals(that.extra);

    }

    @Override
    public int hashCode() {
        // Consistent with equals: both use only extra.
        return extra.hashCode();
    }

    public enum ItemType {
        /**
         * Values run 0 to 3 without gaps. Use getValue where the number matters, so reordering
         * constants cannot change it.
         */
        GROUP(0), // 组
        TITLE(1), // 标题
        DATA(2), // 数据
        SELECTOR(3); // 选择器

        private int mValue;

        ItemType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public enum NotificationType {

        /**
         * Codes are not contiguous (2, 4 and 7 to 9 are absent), so ordinal() does not match
         * getValue(). Map codes through getValue.
         */
        COMMENT(0), // 评论
        LIKE(1), // 点赞
        DECLINED(3), // 被拒绝
        COMPANY_ACCEPT_FRIEND(5), // 好友申请被接受
        COMPANY_DECLINED_FRIEND(6), // 好友申请被拒绝
        RANK(10), // 排名
        FRIEND_CIRCLE(11), // 圈子
        COMPANY_LIKE(12), // 企业点赞
        COMPANY_ADD(13); // 企业添加

        private int mValue;

        NotificationType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
