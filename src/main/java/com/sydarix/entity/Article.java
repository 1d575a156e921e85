package com.sydarix.entity;

/**
 * 公告实体: name 标题, code 内容, remark 时间
 */
public class Article extends KeyValueItem {
}
