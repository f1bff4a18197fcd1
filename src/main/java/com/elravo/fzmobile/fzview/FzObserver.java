package com.elravo.fzmobile.fzview;

/**
 * Told what the Funzay pages do for the game.
 */
public interface FzObserver
{
    void onUserReward(String page, int coins);
}
