/*
 * Serializable string key and value holder; the fields are package-private, so same-package code
 * can also reach them directly.
 */
package com.quametec.activity.bean;

import java.io.Serializable;

public final class KeyValueBean implements Serializable {
    String key;
    String value;
    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
