package com.lib.net;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to the server: its address, params, an optional file part, the bean class its data is
 * read into, and the tag and context that may cancel it.
 */
public class NetRequest {

    final Map<String, String> params = new LinkedHashMap<>();
    String url;
    Class<?> beanClass;
    Object tag;
    Context context;
    String fileName;
    File file;

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBeanClass(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * A request tied to an activity calls nothing back once that activity is finishing.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void addFile(String name, File file) {
        this.fileName = name;
        this.file = file;
    }
}
