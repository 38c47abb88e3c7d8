package com.melvalia.funparty.bean;

/**
 * Payload of Result_eventsDetail; no caller reads its fields.
 */
public class Datas_events {
}
