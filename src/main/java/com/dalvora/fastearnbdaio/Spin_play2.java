/*
 * The constructor runs after Spin_play's field initializers, so these values replace the defaults.
 */
package com.dalvora.fastearnbdaio;

/** The hard spin: Spin_play with bigger prizes, posted as "hard_spin". */
public class Spin_play2 extends Spin_play {
    public Spin_play2() {
        prizes = new int[]{5, 20, 50, 100};
        way = "hard_spin";
    }
}
