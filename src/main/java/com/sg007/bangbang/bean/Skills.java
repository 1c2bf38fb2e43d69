/*
 * Pairs one FaSkill with a list of SubSkills wrappers. Both are kept as given, with no copying or
 * null checks, so either may be null when the object is built through the no-arg constructor.
 */
package com.sg007.bangbang.bean;

import java.util.List;

/**
 * 技能
 */
public class Skills {

    private FaSkill skill;
    private List<SubSkills> subSkills;

    public Skills() {

    }

    public Skills(FaSkill skill, List<SubSkills> subSkills) {
        this.skill = skill;
        this.subSkills = subSkills;
    }

    public FaSkill getSkill() {
        return skill;
    }

    public List<SubSkills> getSubSkills() {
        return subSkills;
    }

    public void setSkill(FaSkill skill) {
        this.skill = skill;
    }

    public void setSubSkills(List<SubSkills> subSkills) {
        this.subSkills = subSkills;
    }

}
