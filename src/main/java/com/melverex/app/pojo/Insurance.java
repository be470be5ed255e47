/*
 * Insurance option with an int id, a name and a float price.
 */
package com.melverex.app.pojo;

public class Insurance {
    private int id;
    private String name;
    private float price;

    public int getId() { return id; }
    public String getName() { return name; }
    public float getPrice() { return price; }
}
