package com.evterio.lingchuan.model;

/**
 * 全局配置接口的返回：code 为 0 时 data 有效
 */
public class ConfigResult {
    private int code;
    private String message;
    private ConfigModel data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ConfigModel getData() { return data; }
    public void setData(ConfigModel data) { this.data = data; }
}
