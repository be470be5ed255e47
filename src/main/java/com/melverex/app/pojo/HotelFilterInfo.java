package com.melverex.app.pojo;

import java.util.List;

/** The hotel filter choices: star levels and price ranges. */
public class HotelFilterInfo {
    private List<HotelStar> stars;
    private List<HotelPriceRange> priceRanges;

    public List<HotelStar> getStars() {
        return stars;
    }

    public List<HotelPriceRange> getPriceRanges() {
        return priceRanges;
    }
}
