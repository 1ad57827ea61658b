/*
 * Serializable label and code pair; both are plain strings that stay null until set, so callers
 * must handle a missing label or code.
 */
package com.quametec.activity.bean;

import java.io.Serializable;

public final class ItemBean implements Serializable {
    private String label;
    private String code;

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }
}
