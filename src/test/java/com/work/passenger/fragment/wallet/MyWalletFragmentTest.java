/*
 * Tests the wallet page opened from the Person tab against server accounts with preset balances
 * and bank cards. It covers showing the balance, binding a card through the bank popup list, and
 * withdrawing the whole balance to a bound card. It also checks the refusals without a card or
 * with a small balance, and the details list. Tests change the Account record directly to set what
 * the next server reply returns.
 */
package com.work.passenger.fragment.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.work.passenger.R;
import com.work.passenger.activity.MainActivity;
import com.work.passenger.fragment.PersonScreens;

import backend.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyWalletFragmentTest extends PersonScreens {

	/**
	 * Waits for the balance label, so the first server reply is shown before the test reads the
	 * page.
	 */
	private MyWalletFragment wallet(MainActivity main) {
		MyWalletFragment wallet = open(main, R.id.person_wallet);
		until(() -> texts(main).contains("当前余额"));
		return wallet;
	}

	/**
	 * A non-null bankno also fills bankname, which gives the account a bound card.
	 */
	private StubServer.Account account(String phone, double money, String bankno) {
		server.addAccount(phone, "secret1");
		server.setBalance(phone, money);
		StubServer.Account a = server.account(phone);
		if (bankno != null) {
			a.bankname = "招商银行";
			a.bankno = bankno;
		}
		return a;
	}

	@Test
	public void walletShowsMoneyAndNoCard() {
		account("13800000420", 20, null);
		MainActivity main = person("13800000420", "secret1");
		MyWalletFragment wallet = wallet(main);
		String shown = texts(main);
		// The balance is shown with two decimals, so 20 appears as 20.00.
		assertTrue(shown, shown.contains("当前余额：20.00元") && shown.contains("您还没有绑定银行卡"));
		assertTrue(wallet.getView().findViewById(R.id.btn_cash).isEnabled());
	}

	@Test
	public void bankCardIsBoundThroughTheBankList() {
		StubServer.Account a = account("13800000421", 0, null);
		MainActivity main = person("13800000421", "secret1");
		MyWalletFragment wallet = wallet(main);
		tap(wallet, R.id.tv_operate_bank);
		EditBankFragment edit = (EditBankFragment) top(main);
		tap(edit, R.id.btn_bankname);
		// The bank choices appear in a popup window, not in the fragment, so they are found
		// through the application's latest popup.
		ListView banks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
		// Picks position 1; the bank name expected on the server below is the one in that row.
		banks.performItemClick(null, 1, 1);
		type(edit, R.id.edit_bankname, "南京分行");
		type(edit, R.id.edit_bankno, "6225000011112222");
		type(edit, R.id.edit_realname, "王五");
		tap(edit, R.id.btn_bank_commit);
		assertTrue(until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
		// All four fields are joined with "|", so a single assert shows which one is wrong.
		assertEquals("招商银行|南京分行|6225000011112222|王五", a.bankname + "|" + a.branch + "|" + a.bankno + "|" + a.realname);
		assertTrue(until(() -> texts(main).contains("已绑定银行卡：6225000011112222")));
		// After a successful submit the edit page closes and the same wallet instance is on top.
		assertEquals(wallet, top(main));
	}

	@Test
	public void cashTakesTheBalanceToTheBoundCard() {
		StubServer.Account a = account("13800000422", 25, "6225000033334444");
		MainActivity main = person("13800000422", "secret1");
		MyWalletFragment wallet = wallet(main);
		tap(wallet, R.id.btn_cash);
		CashFragment cash = (CashFragment) top(main);
		assertTrue(texts(main).contains("银行卡号：6225000033334444"));
		tap(cash, R.id.btn_check_cash);
		// The whole balance of 25 is withdrawn, so both the screen and the server account drop to
		// 0.
		assertTrue(until(() -> texts(main).contains("当前余额：0.00元")));
		assertEquals(0, a.money, 0);
		assertEquals(wallet, top(main));
	}

	@Test
	public void cashIsRefusedWithoutCardOrUnderTheMinimum() {
		StubServer.Account a = account("13800000423", 20, null);
		MainActivity main = person("13800000423", "secret1");
		tap(wallet(main), R.id.btn_cash);
		// With no card bound, the cash button opens bank editing instead of cash.
		assertTrue(top(main) instanceof EditBankFragment);
		main.onBackPressed();
		// Two presses leave the bank page and then the wallet, so wallet() below reopens it and
		// reads the changed account.
		main.onBackPressed();
		a.bankno = "6225000055556666";
		a.money = 5;
		// A card is bound but the balance is 5, and the cash button is disabled.
		assertFalse(wallet(main).getView().findViewById(R.id.btn_cash).isEnabled());
		assertTrue(texts(main).contains("当前余额：5.00元"));
	}

	@Test
	public void detailsListTheServersEntries() {
		account("13800000425", 30, null);
		MainActivity main = person("13800000425", "secret1");
		tap(wallet(main), R.id.tv_details);
		// The details list must show the server's single entry of 30 as a signed amount with two
		// decimals.
		assertTrue(until(() -> texts(main).contains("+30.00")));
		assertTrue(texts(main).contains("收入"));
	}
}
