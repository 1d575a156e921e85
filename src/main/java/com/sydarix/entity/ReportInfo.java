package com.sydarix.entity;

/**
 * 检测报告实体
 */
public class ReportInfo {

    /**
     * total, passed and failed are set independently. Nothing enforces passed + failed == total:
     * for example, 10, 7 and 2 are accepted.
     */
    private int total; // 总数

    private int passed; // 通过

    private int failed; // 失败

    /**
     * score and level are separate ints; level is not derived from score here.
     */
    private int score; // 评分

    private int level; // 评级

    private String title; // 标题

    private String summary; // 汇总

    /**
     * 获得总数
     *
     * @return 总数
     */
    public int getTotal() {
        return total;
    }

    /**
     * 设置总数
     *
     * @param total 总数
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 获得通过数
     *
     * @return 通过数
     */
    public int getPassed() {
        return passed;
    }

    /**
     * 设置通过数
     *
     * @param passed 通过数
     */
    public void setPassed(int passed) {
        this.passed = passed;
    }

    /**
     * 设置未通过数
     *
     * @param failed 未通过数
     */
    public void setFailed(int failed) {
        this.failed = failed;
    }

    /**
     * 获得标题
     *
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获得简介
     *
     * @return summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * 设置评分
     *
     * @param score 评分
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * 获得评分
     *
     * @return score
     */
    public int getScore() {
        return score;
    }

    /**
     * 设置评级
     *
     * @param level 评级
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 设置简介
     *
     * @param summary 简介
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }
}
