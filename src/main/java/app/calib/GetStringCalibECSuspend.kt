/*
 * Builds an EC calibration string from consecutive Sample pairs, fitting each pair off the main
 * thread and joining counts and fits with separators.
 */
package app.calib

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.tower.Sample

suspend fun MainViewModel.getStringCalibEC(items: ArrayList<Sample>) : String{

    var strCalib = ""

    (items.indices).forEach {

        // Each adjacent pair gives count/nextCount/fit/:, so counts 100, 200 and 300 give two
        // segments, and fewer than two items give an empty string.
        if (it != items.lastIndex){

            strCalib += items.get(it).count
            strCalib += "/"

            strCalib += items.get(it + 1).count
            strCalib += "/"

            val fit: String = withContext(Dispatchers.IO) {
                polyFit(items.get(it), items.get(it + 1))
            }

            strCalib += fit

            strCalib += "/"

            strCalib += ":"

        }
    }

    Log.i("strCalib EC", strCalib)

    return strCalib
}

/**
 * Runs [PolyFitCoroutine], the line through the two samples, and returns its "c0|c1|" string.
 */
suspend fun polyFit(first: Sample, second: Sample): String = coroutineScope {
    PolyFitCoroutine(first, second, null).invoke(this, null) as String
}
