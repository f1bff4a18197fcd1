// Stand-in for Google Play Games (com.google.android.gms.games.Games): the Games API and scope, the
// player id of the connected account, and achievements (unlocks are logged under tag "Games").
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class Games
{
    private static final String TAG = "Games";

    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static final class Players
    {
        /** The player id that Play Games gives the connected account (the same for the same account). */
        public static String getCurrentPlayerId(GoogleApiClient client)
        {
            if (!client.isConnected())
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            UUID uuid = UUID.nameUUIDFromBytes(client.getAccountName().getBytes(StandardCharsets.UTF_8));
            return "g" + (uuid.getMostSignificantBits() & Long.MAX_VALUE);
        }
    }

    public static final class Achievements
    {
        public static void unlock(GoogleApiClient client, String id)
        {
            Log.i(TAG, "unlocked " + id + " for " + Players.getCurrentPlayerId(client));
        }

        /** The Play Games app's achievements screen for the player. */
        public static Intent getAchievementsIntent(GoogleApiClient client)
        {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
                    .putExtra("player_id", Players.getCurrentPlayerId(client));
        }
    }
}
