/*
 * Checks that the ranking page orders passengers by exchanged prize count, masks their phone
 * numbers and gives the top three a medal background in place of a rank number.
 */
package com.work.passenger.newFragment.wabao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubServer;

import com.work.passenger.R;
import com.work.passenger.Screens;
import com.work.passenger.activity.MainActivity;

import org.junit.Test;

public class AwardRankingFragmentTest extends Screens {

	/**
	 * Builds row i straight from the adapter and joins rank, phone and count with a bar, so a
	 * whole row compares as one string.
	 */
	private String row(ListView lv, int i) {
		View v = lv.getAdapter().getView(i, null, lv);
		return ((TextView) v.findViewById(R.id.tvRanking)).getText() + "|" + ((TextView) v.findViewById(R.id.tvPhoneNum)).getText()
				+ "|" + ((TextView) v.findViewById(R.id.tvNumber)).getText();
	}

	@Test
	public void ranksPassengersByExchangedAwardsWithMedalsForTheTopThree() {
		// Account n gets 20 + n exchanged prizes, so 13800000854 leads with 24 and 13800000851 is
		// fourth with 21.
		for (int n = 1; n <= 4; n++) {
			StubServer.Account a = server.addAccount("1380000085" + n, "secret1");
			for (int k = 0; k < 20 + n; k++) {
				StubServer.Prize p = new StubServer.Prize();
				p.isExchange = 1;
				a.prizes.put("p" + k, p);
			}
		}
		MainActivity main = loginToMain("13800000850", "secret1");
		main.replaceFragment(new AwardRankingFragment(), null, R.id.container_other, true);
		idle(10);
		ListView lv = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.container_other).getView().findViewById(R.id.lv);
		assertTrue(until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 4));
		assertTrue(texts(main).contains("挖宝排行榜"));
		// The top rows have empty rank text; their medal is the background checked below.
		assertEquals("|138****0854|24", row(lv, 0));
		assertEquals("|138****0852|22", row(lv, 2));
		assertEquals("4|138****0851|21", row(lv, 3));
		assertNotNull(lv.getAdapter().getView(0, null, lv).findViewById(R.id.tvRanking).getBackground());
	}
}
