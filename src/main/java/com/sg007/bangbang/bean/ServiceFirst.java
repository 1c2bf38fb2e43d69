/*
 * Top-level service category; child holds the second-level categories, and name has no getter.
 */
package com.sg007.bangbang.bean;

import java.util.List;

/**
 * 一级服务分类
 */
public class ServiceFirst {

    private String name;
    private List<ServiceSecond> child;

    public List<ServiceSecond> getChild() {
        return child;
    }

}
