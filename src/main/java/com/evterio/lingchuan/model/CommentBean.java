/*
 * Holds a single state string, read through getState.
 */
package com.evterio.lingchuan.model;

/**
 * 评论开关："1" 关闭评论
 */
public class CommentBean {
    public String state;

    public String getState() { return state; }
}
