package com.quarivel.android.lightmeterv2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarivel.android.lightmeterv2.R;
import com.quarivel.android.lightmeterv2.util.ValueListManager;

import java.util.List;

/**
 * Rows of the manual meter: "enter lux", "enter EV", then one row per whole EV of the EV list.
 */
public class ExposureValueAdapter extends RecyclerView.Adapter<ExposureValueAdapter.ViewHolder> {

    /** Receives the row the user picked. */
    public interface ItemSelectCallback {
        void setEv(int ev);
        void enterLx();
        void enterEv();
    }

    //the two entry rows come before the EV rows
    private static final int ROW_ENTER_LUX = 0;
    private static final int ROW_ENTER_EV = 1;
    /**
     * The count of entry rows. The EV row at position p shows evs[p - FIXED_ROWS], so position 2
     * is the first EV.
     */
    private static final int FIXED_ROWS = 2;

    private final Context context;
    private final ItemSelectCallback callback;
    private final List<Double> evs;

    public ExposureValueAdapter(Context context, ItemSelectCallback callback) {
        this.context = context;
        this.callback = callback;
        // The list is read once here, and getItemCount uses the size of this same list.
        this.evs = ValueListManager.getInstance().getEVList();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exposure_value, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position == ROW_ENTER_LUX) {
            holder.text.setText(context.getString(R.string.enter_lux));
            // Each bind sets a new listener because a recycled holder may have served another row.
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.enterLx();
                }
            });
        } else if (position == ROW_ENTER_EV) {
            holder.text.setText(context.getString(R.string.enter_ev));
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.enterEv();
                }
            });
        } else {
            // The cast truncates toward zero: 12.7 shows and sets 12, and -0.5 gives 0.
            final int ev = (int) evs.get(position - FIXED_ROWS).doubleValue();
            holder.text.setText(context.getString(R.string.ev_row, ev));
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.setEv(ev);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 20 EVs give 22 rows.
        return FIXED_ROWS + evs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
