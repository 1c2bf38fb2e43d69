/*
 * Middle level of the service tree: a named group whose children are ServiceThree items, the level
 * that has ids.
 */
package com.sg007.bangbang.bean;

import java.util.List;

/**
 * 二级服务分类
 */
public class ServiceSecond {

    private String name;
    private List<ServiceThree> child;

    public String getName() {
        return name;
    }

    public List<ServiceThree> getChild() {
        return child;
    }

}
