/*
 * Shows one page of appointment times as tappable cells and keeps at most one cell highlighted,
 * tracked by its position in checkedPosition. Binding paints each cell from that position, and a
 * tap reports the Time to the listener set through the setter. The tap then paints the tapped cell
 * at once and asks the adapter to rebind the old cell so it returns to the plain look.
 */
package com.fenlevia.tjmel.UI.AppointmentTimes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Models.ClinicDetails.Time;
import com.fenlevia.tjmel.R;

import java.util.List;

public class AppointmentTimeAdapter extends RecyclerView.Adapter<AppointmentTimeAdapter.Holder> {
    private List<Time> timeList;
    private Context context;
    /**
     * Starts with no cell selected, so a newly built adapter always shows every time unhighlighted
     * until the first tap.
     */
    private int checkedPosition = RecyclerView.NO_POSITION;
    public AppointmentTimeAdapter(List<Time> timeList,Context context) {
        this.timeList = timeList;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_appointment_time, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {

        holder.timeTextView.setText(timeList.get(position).getTime());


        // Both branches set the background and the text colour because recycled views keep
        // whatever look they were last given.
        if (checkedPosition == RecyclerView.NO_POSITION) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.date_background));
            holder.timeTextView.setTextColor(context.getResources().getColor(R.color.gray_very_dark));
        } else {
            if (checkedPosition == position) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.selected_date_background));
                holder.timeTextView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.date_background));
                holder.timeTextView.setTextColor(context.getResources().getColor(R.color.gray_very_dark));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this cell was bound.
                onAppointmentTimeItemClickListener.onClick(timeList.get(position));

                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.selected_date_background));
                holder.timeTextView.setTextColor(context.getResources().getColor(R.color.white));

                // notifyItemChanged only schedules a rebind, so the old cell is redrawn after
                // checkedPosition holds the new value and gets the plain look; e.g. moving from 2
                // to 5 rebinds cell 2 as unselected. Tapping the selected cell again only repaints
                // it.
                if (checkedPosition != position) {
                    notifyItemChanged(checkedPosition);
                    checkedPosition = position;
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, which is held by reference and not
        // copied here.
        return timeList.size();
    }

    // API Of item click
    public interface OnAppointmentTimeItemClickListener {

        void onClick(Time time);
    }

    // Instance of item click listener
    private OnAppointmentTimeItemClickListener
            onAppointmentTimeItemClickListener;


    // Setter of app item click
    public void setOnAppointmentTimeItemClickListener(OnAppointmentTimeItemClickListener listener) {

        this.onAppointmentTimeItemClickListener = listener;
    }

    /**
     * Looks up the time label once per view so binding does not search the layout again.
     */
    class Holder extends RecyclerView.ViewHolder {
        private TextView timeTextView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            timeTextView = itemView.findViewById(R.id.time);

        }
    }
}
