/*
 * Leaf of the three-level service tree and its only level with an id; matchType is a plain int and
 * is not checked.
 */
package com.sg007.bangbang.bean;

/**
 * 三级服务；matchType 0 为规格报价，1 为装修报价页面
 */
public class ServiceThree {

    private String id;
    private String name;
    private int matchType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMatchType() {
        return matchType;
    }

}
