/*
 * Category entry with a public name, code, remark and selected flag. The accessors cover name,
 * code and remark; selected is reached only as a public field.
 */
package com.sydarix.entity;

/**
 * 分类结果实体
 */
public class KeyValueItem {

    public String name; /* 分类名 */

    public String code; /* 编号 */

    public String remark; /* 描述 */

    public boolean selected; /* 选择状态 */

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
