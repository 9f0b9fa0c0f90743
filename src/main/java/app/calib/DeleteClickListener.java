package app.calib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DeleteClickListener implements View.OnClickListener {
    public final CalibAdapter adapter;
    public final CalibAdapter.EntryHolder holder;

    public DeleteClickListener(final CalibAdapter adapter, final CalibAdapter.EntryHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Sends RecyclerView.NO_POSITION when the holder has no adapter position, so onDeleteClick must accept that
        // value.
        adapter.listener.onDeleteClick(holder.getAdapterPosition());
    }

}
