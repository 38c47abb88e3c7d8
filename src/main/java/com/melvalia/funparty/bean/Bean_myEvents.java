/*
 * Groups a MyEventsItem, a Create_hunterAct_myHunAct and a String tag in one object. The
 * three-argument constructor sets them in that order, while the no-arg constructor leaves each
 * null until its setter runs.
 */
package com.melvalia.funparty.bean;

public class Bean_myEvents {
    private MyEventsItem myEventsItem;
    private Create_hunterAct_myHunAct create_hunterAct_myHunAct;
    private String tag;
    public Bean_myEvents(){}
    /**
     * Nothing here checks how tag relates to the two items, and any argument may be null.
     */
    public Bean_myEvents(MyEventsItem myEventsItem,Create_hunterAct_myHunAct create_hunterAct_myHunAct,String tag){
        this.myEventsItem=myEventsItem;
        this.create_hunterAct_myHunAct=create_hunterAct_myHunAct;
        this.tag=tag;
    }
    public MyEventsItem getMyEventsItem() {
        return myEventsItem;
    }

    public void setMyEventsItem(MyEventsItem myEventsItem) {
        this.myEventsItem = myEventsItem;
    }

    public Create_hunterAct_myHunAct getCreate_hunterAct_myHunAct() {
        return create_hunterAct_myHunAct;
    }

    public void setCreate_hunterAct_myHunAct(Create_hunterAct_myHunAct create_hunterAct_myHunAct) {
        this.create_hunterAct_myHunAct = create_hunterAct_myHunAct;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
