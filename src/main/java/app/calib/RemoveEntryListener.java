package app.calib;

import android.content.DialogInterface;

import app.tower.Sample;

import util.CoroutineUtils;

import com.raldalia.ultratower.main.ECFragment;

import java.util.List;

public final class RemoveEntryListener implements DialogInterface.OnClickListener {
    public final ECFragment fragment;
    public final int position;

    public RemoveEntryListener(final ECFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        ECFragment fragment = this.fragment;
        int position = this.position;
        List<Sample> list = fragment.getViewModel().calibrationList.d();
        // position must be a valid index; remove(int) throws IndexOutOfBoundsException for
        // NO_POSITION (-1) or a stale index.
        list.remove(position);

        // After the in-place removal, the same list instance is handed back to calibrationList
        // before DeleteItemCoroutine is launched.
        fragment.getViewModel().calibrationList.j(fragment.getViewModel().calibrationList.d());

        CoroutineUtils.launch(fragment.scope, null, new DeleteItemCoroutine(fragment, null), 3);
    }
}
