/*
 * Splits Create_hunterAct_myHunAct items into two lists, join and create, with the same element
 * type; each getter returns its stored list, or null if it was never set.
 */
package com.melvalia.funparty.bean;

import java.util.List;

public class Data_hunter_myHunAct {
    private List<Create_hunterAct_myHunAct>join;
    private List<Create_hunterAct_myHunAct>create;

    public List<Create_hunterAct_myHunAct> getJoin() {
        return join;
    }

    public void setJoin(List<Create_hunterAct_myHunAct> join) {
        this.join = join;
    }

    public List<Create_hunterAct_myHunAct> getCreate() {
        return create;
    }

    public void setCreate(List<Create_hunterAct_myHunAct> create) {
        this.create = create;
    }
}
