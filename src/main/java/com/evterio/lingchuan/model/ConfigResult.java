package com.evterio.lingchuan.model;

/**
 * 全局配置接口的返回：code 为 0 时 data 有效
 */
public class ConfigResult {
    public int code;
    public ConfigModel data;

    public int getCode() { return code; }
    public ConfigModel getData() { return data; }
}
