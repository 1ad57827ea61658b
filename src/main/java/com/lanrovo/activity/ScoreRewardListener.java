/*
 * Receives a total score from the SDK and, when it is positive, spends all of it through
 * AdManager. The same amount goes to a ScoreSpendListener so the later callback knows how much was
 * spent.
 */
package com.lanrovo.activity;

import com.evrafen.yingao.offers.AdManager;
import com.evrafen.yingao.offers.TotalScoreListenter;

final class ScoreRewardListener implements TotalScoreListenter {
    final InstroActivity activity;

    ScoreRewardListener(InstroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void getTotalSore(int score) {
        // Spend the whole balance once it is known
        if (score > 0) {
            // A score of 0 or below starts no spend.
            AdManager.spendScore(this.activity, score, new ScoreSpendListener(this, score));
        }
    }
}
