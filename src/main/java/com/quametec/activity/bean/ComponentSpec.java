/*
 * Pairs an action string with a target class and an optional integer id, with no setters after
 * construction.
 */
package com.quametec.activity.bean;

public final class ComponentSpec {

    private int id;
    private String action;
    private Class targetClass;

    public ComponentSpec(int id, String action, Class cls) {
        this.id = -1;
        this.id = id;
        this.action = action;
        this.targetClass = cls;
    }

    /**
     * Without an id the spec keeps -1, which getId then returns.
     */
    public ComponentSpec(String action, Class cls) {
        this.id = -1;
        this.action = action;
        this.targetClass = cls;
    }

    public final int getId() {
        return this.id;
    }

    public final String getAction() {
        return this.action;
    }

    public final Class getTargetClass() {
        return this.targetClass;
    }
}
