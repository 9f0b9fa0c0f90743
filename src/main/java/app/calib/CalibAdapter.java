/*
 * Shows the EC calibration samples held in entries as RecyclerView rows, each with the typed EC
 * value, the raw count and a delete button. Pressing delete goes through DeleteClickListener to
 * the DeleteListener given at construction, passing the row's current adapter position; the
 * adapter itself removes nothing from entries.
 */
package app.calib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tower.Sample;

import com.raldalia.ultratower.R;

import java.util.ArrayList;

public final class CalibAdapter extends RecyclerView.Adapter<CalibAdapter.EntryHolder> {
    /**
     * Backing list read by getItemCount and onBindViewHolder; code that changes it has to notify
     * the adapter for the rows to refresh.
     */
    public final ArrayList<Sample> entries;
    public final DeleteListener listener;

    public CalibAdapter(final DeleteListener listener) {
        entries = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calib_ec, parent, false);
        return new EntryHolder(view);
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {

        // With no entries getItemCount is 0, so this guard only avoids an out-of-range get.
        if (entries.isEmpty()) return;
        Sample entry = this.entries.get(position);
        // A value of 1.41 is shown as "1.41EC", with no space before the unit.
        String ecText = entry.value + "EC";
        holder.ecText.setText(ecText);
        holder.rawText.setText(String.valueOf(entry.count));

        // A fresh listener on each bind; it asks the holder for its position at click time, so a
        // recycled or moved row reports where it is now.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public final class EntryHolder extends RecyclerView.ViewHolder {
        public final TextView ecText;
        public final TextView rawText;
        public final ImageButton deleteButton;

        public EntryHolder(View view) {
            super(view);
            ecText = view.findViewById(R.id.txt_ec_adapter);
            rawText = view.findViewById(R.id.txt_raw_adapter);
            deleteButton = view.findViewById(R.id.imageButton_delete_adapter);
        }
    }

    public interface DeleteListener {

        /**
         * Receives the adapter position at the time of the click, which can be
         * RecyclerView.NO_POSITION.
         */
        void onDeleteClick(int position);
    }
}
