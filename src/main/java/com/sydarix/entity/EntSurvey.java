/*
 * Holds one survey's status, score, head counts, title, content, time strings and finished flag,
 * and lets Android pass it between components as a Parcelable. writeToParcel flattens the fields
 * in a fixed order, and CREATOR rebuilds an instance through the protected Parcel constructor,
 * which must read that same order back.
 */
package com.sydarix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 调查问卷实体
 */
public class EntSurvey implements Parcelable {

    /**
     * Unparcelling entry point: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of the requested size with every slot null.
     */
    public static final Creator<EntSurvey> CREATOR = new Creator<EntSurvey>() {
        @Override
        public EntSurvey createFromParcel(Parcel source) {
            return new EntSurvey(source);
        }

        @Override
        public EntSurvey[] newArray(int size) {
            return new EntSurvey[size];
        }
    };

    private int status; // 状态

    private int score; // 积分

    /**
     * In the parcel, count is written after endTime rather than beside total, so its slot depends
     * on write order, not on declaration order.
     */
    private int count; // 参与人数

    private int total; // 总人数

    private String title; // 标题

    private String content; // 内容

    private String startTime; // 开始时间

    private String endTime; // 结束时间

    private boolean finished; // 是否完成

    public EntSurvey() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: status, score, total, title, content,
     * startTime, endTime, count, finished. Swapping two int reads would silently mix values, for
     * example putting count into total.
     */
    protected EntSurvey(Parcel in) {
        this.status = in.readInt();
        this.score = in.readInt();
        this.total = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.count = in.readInt();
        // finished was stored as one byte; any nonzero byte reads back as true.
        this.finished = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change here must be mirrored in the Parcel constructor, because the reader sees only
        // positions, not field names. A null String field is written and read back as null.
        dest.writeInt(this.status);
        dest.writeInt(this.score);
        dest.writeInt(this.total);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.count);
        // finished is stored as byte 1 for true and 0 for false.
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
    }

    /**
     * 获得状态
     *
     * @return status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置状态
     *
     * @param status 状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获得积分
     *
     * @return score
     */
    public int getScore() {
        return score;
    }

    /**
     * 设置积分
     *
     * @param score 积分
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * 获得总人数
     *
     * @return total
     */
    public int getTotal() {
        return total;
    }

    /**
     * 设置总人数
     *
     * @param total 总人数
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 获得调查问卷标题
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置调查问卷标题
     *
     * @param title 调查问卷标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获得内容
     *
     * @return content
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置内容
     *
     * @param content 内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 获得开始时间
     *
     * @return startTime
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * 设置开始时间
     *
     * @param startTime 开始时间
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * 获得结束时间
     *
     * @return endTime
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * 设置结束时间
     *
     * @param endTime 结束时间
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 获得参与人数
     *
     * @return count
     */
    public int getCount() {
        return count;
    }

    /**
     * 设置参与人数
     *
     * @param count 参与人数
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 获得是否完成
     *
     * @return finished
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * 设置是否完成
     *
     * @param finished 是否完成
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
