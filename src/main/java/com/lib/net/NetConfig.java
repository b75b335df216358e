package com.lib.net;

import java.util.Map;

/**
 * What the app adds to every request: its common params.
 */
public interface NetConfig {

    Map<String, String> getCommonParams();
}
