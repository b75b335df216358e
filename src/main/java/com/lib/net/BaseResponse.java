package com.lib.net;

/**
 * The server's answer envelope: code 0 is success, any other code comes with its message.
 */
public class BaseResponse extends BaseBean {
    public int code;
    public String msg;
}
