/*
 * Deletes one calibration sample when a dialog button is pressed: the sample at the position fixed
 * at construction is removed from calibrationList in place, the list is pushed back to notify
 * observers, and ecSaveCoroutine is launched in the fragment's scope.
 */
package app.calib;

import android.content.DialogInterface;

import app.tower.Sample;


import com.raldalia.ultratower.main.ECFragment;

import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RemoveEntryListener implements DialogInterface.OnClickListener {
    public final ECFragment fragment;
    /**
     * Index into calibrationList captured when the dialog was built; it is used as-is on click, so
     * the list must not change in between.
     */
    public final int position;

    public RemoveEntryListener(final ECFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        List<Sample> list = fragment.getViewModel().calibrationList.getValue();
        list.remove(position);

        // After the in-place removal, the same list instance is handed back to calibrationList
        // before ecSaveCoroutine is launched.
        fragment.getViewModel().calibrationList.setValue(fragment.getViewModel().calibrationList.getValue());

        // Launched after setValue, so the save coroutine runs with the entry already gone.
        BuildersKt.launch(fragment.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> EcSaveCoroutineKt.ecSaveCoroutine(fragment, c));
    }
}
