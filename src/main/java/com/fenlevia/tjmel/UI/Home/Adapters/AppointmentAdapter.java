/*
 * Shows each reservation as a row reading a fixed Arabic label followed by the reservation's
 * display id, and passes the reservation behind a tapped row to the listener set through
 * setOnAppointmentClickListener.
 */
package com.fenlevia.tjmel.UI.Home.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Models.Reservation.ReservationDatum;
import com.fenlevia.tjmel.R;

import java.util.List;

public class AppointmentAdapter extends RecyclerView.Adapter <AppointmentAdapter.Holder> {

    /**
     * Holds the caller's list by reference, so changes the caller makes to it show up here only
     * after the adapter is notified.
     */
    private List <ReservationDatum> reservationDatumList;
    private  OnAppointmentClickListener onAppointmentClickListener;


    public AppointmentAdapter(List<ReservationDatum> reservationDatumList) {
        this.reservationDatumList = reservationDatumList;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder (@NonNull ViewGroup parent, int viewType){
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appointment,parent,false);
       return new Holder(view) ;
    }
    @Override
    public void onBindViewHolder (@NonNull Holder holder, int position){
        // The listener captures the position passed to this bind, and the tap reads the
        // reservation at that index. A listener must already be set by the time a row is tapped,
        // because onClick calls it without a check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onAppointmentClickListener.onClick(reservationDatumList.get(position));
            }
        });

        holder.appointmentNumber.setText("حجز رقم "+reservationDatumList.get(position).getDisplayId());
    }
    @Override
    public int getItemCount(){
     return reservationDatumList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        private TextView appointmentNumber;

        public Holder(@NonNull View itemView) {
            super(itemView);

            appointmentNumber=itemView.findViewById(R.id.appointment_number);
        }
    }


    /**
     * Receives the whole ReservationDatum of the tapped row, not just its id.
     */
    public interface  OnAppointmentClickListener{ void onClick (ReservationDatum reservationDatum);}
    public void setOnAppointmentClickListener(OnAppointmentClickListener onAppointmentClickListener) {
        this.onAppointmentClickListener = onAppointmentClickListener;
    }
}
