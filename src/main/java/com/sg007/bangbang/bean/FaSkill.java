/*
 * Holds the id and name of a work type, both readable only through getters.
 */
package com.sg007.bangbang.bean;

/**
 * 工种（一级技能）
 */
public class FaSkill {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
