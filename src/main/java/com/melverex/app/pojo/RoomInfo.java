/*
 * Read-only room option that pairs room type and rate plan ids with a display name and a float
 * price.
 */
package com.melverex.app.pojo;

public class RoomInfo {
    private String roomTypeId, ratePlanId, roomName;
    private float price;

    public String getRoomTypeId() { return roomTypeId; }
    public String getRatePlanId() { return ratePlanId; }
    public String getRoomName() { return roomName; }
    public float getPrice() { return price; }
}
