/*
 * Groups one NormalAct_searchNewIndex with three lists: recommend and classic both hold
 * ActivitySearchNewIndex items, and hunAct holds HunAct_searchNewIndex items. All four references
 * are null until set, and the getters return the same objects they were given, without copying.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Data_activitySearchNewIndex  {
    /**
     * The field is normal_Act with a capital A, so its accessors are getNormal_Act and
     * setNormal_Act.
     */
    private NormalAct_searchNewIndex normal_Act;
    private List<ActivitySearchNewIndex> recommend ;
    private List<HunAct_searchNewIndex> hunAct ;
    private List<ActivitySearchNewIndex> classic;

    public NormalAct_searchNewIndex getNormal_Act() {
        return normal_Act;
    }

    public void setNormal_Act(NormalAct_searchNewIndex normal_Act) {
        this.normal_Act = normal_Act;
    }



    public List<HunAct_searchNewIndex> getHunAct() {
        return hunAct;
    }

    public void setHunAct(List<HunAct_searchNewIndex> hunAct) {
        this.hunAct = hunAct;
    }




    public List<ActivitySearchNewIndex> getClassic() {
        return classic;
    }

    public void setClassic(List<ActivitySearchNewIndex> classic) {
        this.classic = classic;
    }

    public List<ActivitySearchNewIndex> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<ActivitySearchNewIndex> recommend) {
        this.recommend = recommend;
    }
}
