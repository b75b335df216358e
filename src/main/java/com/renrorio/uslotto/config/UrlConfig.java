/*
 * Holds the server's endpoint addresses as constants, each built by appending a path to one base
 * address. The base is read once, when the class loads, so setting the property after that changes
 * none of these values.
 */
package com.renrorio.uslotto.config;

/**
 * The server's endpoints. Its address is the setting `uslotto.server` (a system property), which
 * points at the server on this machine unless it is set.
 */
public class UrlConfig {

    /**
     * The paths below are appended with no separator, so a value set for the property has to end
     * in a slash. Otherwise the host and path run together.
     */
    public static final String BASE_URL = System.getProperty("uslotto.server", "http://localhost:8377/");

    public static final String URL_CONFIG = BASE_URL + "config";
    public static final String URL_AREA = BASE_URL + "area";
    public static final String URL_LANGUAGE_LIST = BASE_URL + "languages";
    public static final String URL_AD = BASE_URL + "ads";
    public static final String URL_LANGUAGE_PACK = BASE_URL + "language/pack";
    public static final String LOGIN = BASE_URL + "user/login";
    public static final String USER_INFO = BASE_URL + "user/info";
    public static final String RESET_PASSWORD = BASE_URL + "user/reset";
    public static final String REGIST_URL = BASE_URL + "page/register";
    public static final String URL_OCR = BASE_URL + "ocr";
    public static final String CHECK_RESULT = BASE_URL + "lotto/check";
    public static final String LOTTO_ISSUE_LIST = BASE_URL + "lotto/issues";
    public static final String TRANSLATE = BASE_URL + "translate";
    public static final String URL_LOTTO_LIST = BASE_URL + "lotto/list";
    public static final String URL_LOTTO_RESULTS = BASE_URL + "lotto/results";
    public static final String URL_LOTTO_DETAIL = BASE_URL + "lotto/detail";
    public static final String USER_UPDATE = BASE_URL + "user/update";
    public static final String URL_HOME = BASE_URL + "home";
}
