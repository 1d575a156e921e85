/*
 * Plain data holder for one emoticon: the drawable name, the text marker that stands for it in
 * messages, and its Chinese and English short names, each with a getter and setter.
 */
package com.norsaro.lib.chat;

/**
 * 表情内容
 */
public class Expression {

    /** 表情对应的图标名称(face00--face45) */
    private String file;
    /** 表情标记 */
    private String mark;
    /** 中文简写 */
    private String cSimplified;
    /** 英文简写 */
    private String eSimplified;

    /**
     * No value is checked; null or any other string is stored and returned as given.
     */
    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getcSimplified() {
        return cSimplified;
    }

    public void setcSimplified(String cSimplified) {
        this.cSimplified = cSimplified;
    }

    public String geteSimplified() {
        return eSimplified;
    }

    public void seteSimplified(String eSimplified) {
        this.eSimplified = eSimplified;
    }

}
