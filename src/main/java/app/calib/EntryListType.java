/*
 * Captures the generic type ArrayList<Sample> so Gson can deserialize sample lists.
 */
package app.calib;

import app.tower.Sample;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class EntryListType extends TypeToken<ArrayList<Sample>> {

}
