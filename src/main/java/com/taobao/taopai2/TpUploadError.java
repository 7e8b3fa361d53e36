/*
 * Both codes are text, and TpTracker's rules compare them as strings, such as "200" with "6".
 */
package com.taobao.taopai2;

/**
 * An upload failure's code and sub code, as the upload service reports them.
 */
public class TpUploadError {
    public String errCode;
    public String errSubCode;
}
