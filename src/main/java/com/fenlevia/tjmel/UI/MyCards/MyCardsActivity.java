/*
 * Shows a screen listing cards in a vertical list fed by a CardAdapter, and lets a swipe from the
 * right edge close it through Slidr. Tapping the add-card control builds and shows a full-width
 * sheet dialog each time, and that dialog's pay button only dismisses it.
 */
package com.fenlevia.tjmel.UI.MyCards;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.R;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

public class MyCardsActivity extends AppCompatActivity {

    private RecyclerView cardsRecyclerView;
    Dialog addNewCardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cards);
        // Slidr is attached after setContentView so it wraps the inflated layout.
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.RIGHT)
                .build());

        cardsRecyclerView = findViewById(R.id.cards_recycler_view);
        cardsRecyclerView.setAdapter(new CardAdapter());
        cardsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Takes a View so it can be bound as an onClick handler from a layout, and simply defers to
     * the normal back handling.
     */
    public void back(View view) {
        onBackPressed();
    }

    private void createAddNewCardDialog() {
        addNewCardDialog = new Dialog(MyCardsActivity.this, (R.style.SheetDialog));

        addNewCardDialog = new Dialog(MyCardsActivity.this, (R.style.SheetDialog));
        // Inflating with a null parent is why the lint warning is suppressed; the root's layout
        // params are then not applied, which is why the window size is set explicitly further
        // down.
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_new_card, null);
        Button payButton = dialogView.findViewById(R.id.btn_pay);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewCardDialog.dismiss();
            }
        });
        addNewCardDialog.setContentView(dialogView);
        // Must run after setContentView; the width fills the screen and the height wraps the
        // dialog content.
        addNewCardDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addNewCardDialog.show();
    }

    /**
     * Every tap builds a new dialog and overwrites the field, so only the latest one stays
     * referenced.
     */
    public void addNewCard(View view) {
        createAddNewCardDialog();
    }
}
