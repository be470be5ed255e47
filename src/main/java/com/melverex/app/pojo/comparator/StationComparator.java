/*
 * Orders stations by sortLetters and breaks ties by pinyin. With equal letters, pinyin "ba" sorts
 * before "be"; a null in either field throws.
 */
package com.melverex.app.pojo.comparator;

import com.melverex.app.pojo.Station;

import java.util.Comparator;

public class StationComparator implements Comparator<Station> {
    @Override
    public int compare(Station a, Station b) {
        int byLetter = a.getSortLetters().compareTo(b.getSortLetters());
        return byLetter != 0 ? byLetter : a.getPinyin().compareTo(b.getPinyin());
    }
}
