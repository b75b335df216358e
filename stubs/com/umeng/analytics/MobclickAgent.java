package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's page collection call (an analytics service, not served
 * here): it takes the call and records nothing.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
