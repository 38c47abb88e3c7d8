// Stand-in for RongCloud 2.x's LocationMessage: a place by its coordinates and name.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:LocMsg")
public class LocationMessage extends MessageContent {
	private double lat;
	private double lng;
	private String poi;

	public static LocationMessage obtain(double lat, double lng, String poi) {
		LocationMessage message = new LocationMessage();
		message.lat = lat;
		message.lng = lng;
		message.poi = poi;
		return message;
	}

	public String getPoi() {
		return poi;
	}
}
