/*
 * Station subtype with no members of its own, so StationComparator also orders it.
 */
package com.melverex.app.pojo;

public class TrainStation extends Station {
}
