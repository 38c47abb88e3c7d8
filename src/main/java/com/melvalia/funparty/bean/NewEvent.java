package com.melvalia.funparty.bean;

/**
 * An activity of a group; the same fields as MyEventsItem.
 */
public class NewEvent extends MyEventsItem {
}
