/*
 * Holds two lists, male and fenmale, both of Male_activity_normal_joinlist. The layout matches
 * Data_activityMember but with a different element type, and each getter returns its stored list,
 * which is null until set.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Datas_activity_normal_joinlist {
    private List<Male_activity_normal_joinlist>male;
    private List<Male_activity_normal_joinlist>fenmale;

    public List<Male_activity_normal_joinlist> getMale() {
        return male;
    }

    public void setMale(List<Male_activity_normal_joinlist> male) {
        this.male = male;
    }

    public List<Male_activity_normal_joinlist> getFenmale() {
        return fenmale;
    }

    public void setFenmale(List<Male_activity_normal_joinlist> fenmale) {
        this.fenmale = fenmale;
    }
}
