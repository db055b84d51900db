/*
 * A RecyclerView adapter that shows at most one row, filled from the comma-separated card text
 * kept in PreferenceHelper. The text is read and split once, when the adapter is attached, and the
 * binding then reads parts 0, 1 and 3 of that split.
 */
package com.fenlevia.tjmel.UI.MyCards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.R;

/**
 * Lists the card the app keeps from the last card payment (PreferenceHelper.getCardInformation:
 * "last four digits , holder , , expiry"), with the number masked but for its last four digits.
 * The list is empty when no card is kept.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.Holder> {
    /**
     * Null when no card is kept; otherwise the comma-split parts, with the surrounding spaces
     * still on them.
     */
    private String[] card;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        String cardInformation = new PreferenceHelper(recyclerView.getContext()).getCardInformation();
        // An example: "4242 , Holder , , 12/30" splits into "4242 ", " Holder ", " " and " 12/30",
        // so index 2 is the empty part and index 3 the expiry. A card saved later shows only after
        // the adapter is attached again.
        card = cardInformation.isEmpty() ? null : cardInformation.split(",");
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String number = card[0].trim();
        // Keeps the last four characters, e.g. "4242" gives "**** 4242"; a shorter number such as
        // "12" starts at max(0, -2) = 0 and shows whole.
        holder.cardNumber.setText("**** " + number.substring(Math.max(0, number.length() - 4)));
        holder.holderName.setText(card[1].trim());
        holder.expiryDate.setText(card[3].trim());
    }

    @Override
    public int getItemCount() {
        // Zero rows without a card and exactly one with it, so onBindViewHolder only runs when
        // card is set.
        return card == null ? 0 : 1;
    }

    static class Holder extends RecyclerView.ViewHolder {
        private final TextView cardNumber, holderName, expiryDate;

        Holder(View itemView) {
            super(itemView);
            cardNumber = itemView.findViewById(R.id.card_number);
            holderName = itemView.findViewById(R.id.card_holder_name);
            expiryDate = itemView.findViewById(R.id.card_expiry_date);
        }
    }
}
