/*
 * Mutable sub-skill that SkillDatabase.query fills field by field from the sub_skill columns id,
 * name and status.
 */
package com.sg007.bangbang.bean;

/**
 * 子技能，status 1 为已选
 */
public class SubSkill {

    private int id;
    private String name;
    private int status;

    /**
     * The empty constructor leaves status at 0, which reads as not selected.
     */
    public SubSkill() {

    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
