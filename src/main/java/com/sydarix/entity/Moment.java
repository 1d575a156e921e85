/*
 * Holds one company post as set by its caller: text, author company, creation time, counts, flags
 * and attached files. The comment and praise flags are stored as strings and exposed as booleans
 * that are true only for "1". The type and company type stay strings that getTypeText and
 * getDefaultCompanyLogo turn into a label and a drawable id.
 */
package com.sydarix.entity;

import com.sydarix.R;

import java.io.Serializable;
import java.util.List;

/**
 * 企业动态实体
 */
public class Moment implements Serializable {

    private static final long serialVersionUID = 1L;

    private String momentId;

    private String detail;

    private String companyId;

    private String companyName;

    private String companyLogo;

    private String dateCreate;

    /**
     * commentNum, praiseNum and productSum are ints that start at 0 and change only through their
     * setters.
     */
    private int commentNum;

    private int praiseNum;

    /**
     * Stored as text and read only through the boolean getIsComment, so any value other than "1",
     * null included, counts as not commented.
     */
    private String isComment;

    private String isPraise;

    private String productId;

    private int productSum;

    private String companyType;

    private String type;

    /**
     * setFileList keeps the list reference it is given without copying it, so later changes to
     * that list show here; it may also be null.
     */
    private List<MomentFile> fileList;

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    public String getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(String dateCreate) {
        this.dateCreate = dateCreate;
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

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProductSum() {
        return productSum;
    }

    public void setProductSum(int productSum) {
        this.productSum = productSum;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<MomentFile> getFileList() {
        return fileList;
    }

    public void setFileList(List<MomentFile> fileList) {
        this.fileList = fileList;
    }

    /**
     * True when the current user has commented ("1").
     */
    public boolean getIsComment() {
        // Calling equals on the literal avoids a NullPointerException when the flag was never set.
        return "1".equals(isComment);
    }

    /**
     * True when the current user has liked the moment ("1").
     */
    public boolean getIsPraise() {
        return "1".equals(isPraise);
    }

    /**
     * The label of the moment's type: labels is indexed by the type value (e.g. "2" news,
     * "3" product), and a type that is not an index of labels gives "".
     */
    public String getTypeText(String[] labels) {
        try {
            // Example: type "3" with five labels gives labels[3]; a null or non-numeric type such
            // as "x" throws NumberFormatException and falls through to "".
            int index = Integer.parseInt(type);
            // A negative or too-large index and a null labels array also yield "" instead of
            // throwing.
            if (labels != null && index >= 0 && index < labels.length) {
                return labels[index];
            }
        } catch (NumberFormatException e) {
            // not a number: no label
        }
        return "";
    }

    /**
     * The logo shown when the company has none: the supplier icon for type "2", the buyer icon
     * otherwise.
     */
    public int getDefaultCompanyLogo() {
        // Calling equals on the literal treats a null company type as not "2", so that case gets
        // the buyer icon.
        return "2".equals(companyType) ? R.drawable.icon_suplier : R.drawable.icon_buyer;
    }
}
