/*
 * Price-range filter option made of a value and its description.
 */
package com.melverex.app.pojo;

public class HotelPriceRange {
    private String priceRange, priceRangeDesc;

    /**
     * The no-argument constructor leaves both fields null.
     */
    public HotelPriceRange() { }

    public HotelPriceRange(String priceRange, String priceRangeDesc) {
        this.priceRange = priceRange;
        this.priceRangeDesc = priceRangeDesc;
    }

    public String getPriceRange() { return priceRange; }
    public String getPriceRangeDesc() { return priceRangeDesc; }
}
