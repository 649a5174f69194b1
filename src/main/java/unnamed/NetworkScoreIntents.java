/*
 * Pulls the list of scores out of a score refresh intent.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;

/** Reads the scores the scorer sends with NETWORK_SCORES_REFRESHED. */
public final class NetworkScoreIntents {
    private NetworkScoreIntents() {
    }

    /** The "network_scores" extra; empty when the intent has none. */
    public static ArrayList<NetworkScore> getNetworkScores(Intent intent) {
        // Set before the extra is read, or the NetworkScore entries could not be recreated.
        intent.setExtrasClassLoader(NetworkScore.class.getClassLoader());
        ArrayList<NetworkScore> scores = intent.getParcelableArrayListExtra("network_scores");
        // A missing extra gives a fresh empty list, so callers never get null.
        return scores == null ? new ArrayList<>() : scores;
    }
}
