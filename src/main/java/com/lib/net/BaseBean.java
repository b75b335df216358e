package com.lib.net;

import java.io.Serializable;

/**
 * Base of every bean read from the server's JSON.
 */
public class BaseBean implements Serializable {
}
