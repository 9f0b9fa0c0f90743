/*
 * Acts as a lifecycle Observer and as an input-method content listener for a target held as Any.
 * In onChanged, flag 2 reads the value as a scanning Boolean and drives the loading and done
 * images, while any other flag reads it as a Sample list and refills the fragment's adapter.
 * onCommitContent wraps content committed by an input method into a payload and hands it to the
 * view.
 */
package app.calib

import android.content.ClipData
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.Observer
import com.raldalia.ultratower.main.ConnectionFragment
import com.raldalia.ultratower.main.ECFragment
import app.tower.Sample

/**
 * The type of fragment depends on the use: flag 2 needs a ConnectionFragment in onChanged, any
 * other flag an ECFragment, and onCommitContent needs a View.
 */
class FragmentObserver(@JvmField val flag: Int, @JvmField val fragment: Any): Observer<Any?>, InputConnectionCompat.OnCommitContentListener {

    override fun onChanged(value: Any?) {

        when (flag) {

            2 -> {
                val fragment = fragment as ConnectionFragment

                val scanning = value as Boolean

                // Throws NullPointerException when binding is null.
                val binding = fragment.binding!!

                when(scanning){
                    true -> {
                        binding.loadingImage.visibility = View.VISIBLE
                        (binding.loadingImage.drawable as Animatable).start()

                        // Posts NavigationCheckRunnable to run 1000 ms later on the calling
                        // thread's looper.
                        Handler().postDelayed(NavigationCheckRunnable(5, fragment), 1000)
                    }
                    else -> {
                        binding.doneImage.visibility = View.VISIBLE
                    }
                }

            }

            else -> {

                val fragment = fragment as ECFragment

                @Suppress("UNCHECKED_CAST")
                val changedValue:ArrayList<Sample> = value as ArrayList<Sample>
                Log.i("Observer list size",changedValue.size.toString())
                val adapter = fragment.adapter
                // An empty list just leaves the entries cleared; otherwise they are replaced by
                // the list's items.
                if (changedValue.isNotEmpty()){
                    adapter.entries.clear()
                    adapter.entries.addAll(changedValue)
                }
                else{
                    adapter.entries.clear()
                }
                // Redraws the whole list, since no item-level change is reported.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        // Throws ClassCastException if the observer was built with a fragment rather than a View.
        val view = fragment as View
        var extras: Bundle? = opts
        // Permission and the wrapped InputContentInfo extra are only handled from API 25 up; older
        // levels pass opts through unchanged.
        if (Build.VERSION.SDK_INT >= 25) {
            // flag 1: the IME grants read permission on the content URI
            if (flags and 1 != 0) {
                try {
                    inputContentInfo.requestPermission()
                } catch (e: Exception) {
                    Log.w(
                        "InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed", e
                    )
                    // Returning false tells the input method that the content was not accepted.
                    return false
                }
                val info = inputContentInfo.unwrap() as InputContentInfo
                // Copies opts rather than changing the caller's bundle before adding the platform
                // InputContentInfo.
                extras = if (opts == null) Bundle() else Bundle(opts)
                extras.putParcelable(
                    "androidx.core.view.extra.INPUT_CONTENT_INFO",
                    info
                )
            }
        }
        // The clip carries one item, the content URI, with the content's description.
        var clip = ClipData(
            inputContentInfo.description,
            ClipData.Item(inputContentInfo.contentUri)
        )

        var payloadBuilder: ContentInfoCompat.Builder = if(Build.VERSION.SDK_INT >= 31){
            ContentInfoCompat.Builder(clip, 2)
        }
        else{
            ContentInfoCompat.Builder(clip, 2)
        }

        payloadBuilder.setLinkUri(inputContentInfo.linkUri);

        payloadBuilder.setExtras(extras)

        val payload = payloadBuilder.build()

        // Reports success only when performReceiveContent returns null.
        return ViewCompat.performReceiveContent(view, payload) == null
    }
}
