/*
 * Spin screen on Earn_Activity: each spin picks one entry of prizes uniformly, shows it and
 * submits it at once under way.
 */
package com.dalvora.fastearnbdaio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Random;

/** Each spin wins a random prize of the list, posted with the screen's way. */
public class Spin_play extends Earn_Activity {
    /**
     * Public and non-final so Spin_play2 can replace both in its constructor, before onCreate
     * runs.
     */
    public int[] prizes = {1, 2, 3, 5, 10};
    public String way = "lucky_spin";
    public TextView prizeText;
    public Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_play);
        prizeText = findViewById(R.id.prizetext);
    }

    public void spin(View view) {
        int prize = prizes[random.nextInt(prizes.length)];
        prizeText.setText("You won " + prize + " points");
        // Every click submits, with no limit on spins; a prize of 5 shows You won 5 points and
        // posts "5".
        submitPoints(prize + "", way);
    }
}
