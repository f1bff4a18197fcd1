package com.elravo.fzmobile.service;

/**
 * What the game tells the SDK about itself and the player.
 */
public interface GameValuesProvider
{
    String getSupportId();
    String getConsumerKey();
    String getConsumerSecret();
    String getGameVersion();
    String getPlayerLevel();
}
