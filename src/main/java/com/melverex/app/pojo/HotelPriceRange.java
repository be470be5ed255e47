package com.melverex.app.pojo;

/** A price-range filter choice; code "100" means no limit. */
public class HotelPriceRange {
    private String priceRange;
    private String priceRangeDesc;

    public HotelPriceRange() {
    }

    public HotelPriceRange(String priceRange, String priceRangeDesc) {
        this.priceRange = priceRange;
        this.priceRangeDesc = priceRangeDesc;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public String getPriceRangeDesc() {
        return priceRangeDesc;
    }
}
