/*
 * Plain data holder for one skill record: an id, a name, an int flag and a list of SubSkill items.
 * It is filled either through the full constructor or through the no-arg constructor plus setters.
 * The list is stored and returned by reference, so a change made through getSubSkills() is seen by
 * every holder of the object.
 */
package com.sg007.bangbang.bean;

import java.util.List;

/**
 * 技能
 */
public class Skill {

    private int id; // 技能id
    private String name; // 技能名称
    private int sub; // 是否有子技能
    private List<SubSkill> subSkills; // 子技能

    public Skill() {

    }

    public Skill(int id, String name, int sub, List<SubSkill> subSkills) {
        this.id = id;
        this.name = name;
        this.sub = sub;
        this.subSkills = subSkills;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSub() {
        return sub;
    }

    public List<SubSkill> getSubSkills() {
        return subSkills;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    public void setSubSkills(List<SubSkill> subSkills) {
        this.subSkills = subSkills;
    }

}
