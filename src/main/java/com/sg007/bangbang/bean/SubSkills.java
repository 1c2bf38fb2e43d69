/*
 * Wraps exactly one SubSkill, set through the constructor or setSkill; the wrapped value may be
 * null.
 */
package com.sg007.bangbang.bean;

public class SubSkills {

    private SubSkill skill;

    public SubSkills() {

    }

    public SubSkills(SubSkill skill) {
        this.skill = skill;
    }

    public SubSkill getSkill() {
        return skill;
    }

    public void setSkill(SubSkill skill) {
        this.skill = skill;
    }

}
