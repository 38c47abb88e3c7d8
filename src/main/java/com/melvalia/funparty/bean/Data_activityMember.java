/*
 * Keeps two lists, male and fenmale, with the same element type, Male_activityMember. Each getter
 * returns the stored list itself, so edits made through it change this object's data.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Data_activityMember {
    private List<Male_activityMember> male;
    private List<Male_activityMember> fenmale;

    public List<Male_activityMember> getMale() {
        return male;
    }

    public void setMale(List<Male_activityMember> male) {
        this.male = male;
    }

    public List<Male_activityMember> getFenmale() {
        return fenmale;
    }

    public void setFenmale(List<Male_activityMember> fenmale) {
        this.fenmale = fenmale;
    }

}
