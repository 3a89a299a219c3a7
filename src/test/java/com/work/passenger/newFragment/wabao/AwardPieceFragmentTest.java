/*
 * Exercises the piece-exchange page reached from the award screen. A physical prize needs a
 * delivery address with a valid phone number before it can be exchanged. A virtual prize exchanges
 * at once and shows its code. Both tests check the prize record on the stub server after the
 * exchange.
 */
package com.work.passenger.newFragment.wabao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import backend.StubServer;

import com.work.passenger.R;
import com.work.passenger.activity.NewContainerActivity;
import com.work.passenger.newFragment.main.InternetTab;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AwardPieceFragmentTest extends InternetTab {

	/**
	 * Gives an empty string while the view is absent, so until can poll before the page exists.
	 */
	private String text(NewContainerActivity host, int id) {
		TextView view = (TextView) host.findViewById(id);
		return view == null ? "" : view.getText().toString();
	}

	private void openPieces(NewContainerActivity host, String name) {
		click(host, R.id.imgBtnAward);
		// The prize name followed by a newline marks that the award list has loaded.
		assertTrue(until(() -> texts(host).contains(name + "\n")));
		click(host, R.id.btnDetails);
		assertTrue(until(() -> texts(host).contains("×")));
		assertTrue(host.findViewById(R.id.btnPieceExchange).isEnabled());
	}

	@Test
	public void sixPiecesExchangeWithAnAddressThenShowTheDetails() {
		NewContainerActivity host = openInternet("13800000620", true);
		// Draws piece i of a2 six times; the ×1 on the sixth piece and the zeros after the
		// exchange show that each piece then counts 1.
		for (int i = 0; i < 6; i++)
			draw(host, "a2", i);
		StubServer.Prize prize = server.account("13800000620").prizes.get("a2");
		openPieces(host, "车载充电器");
		assertEquals("×1", text(host, R.id.tv6));
		click(host, R.id.btnPieceExchange);
		idle(10);
		assertTrue(texts(host).contains("收货地址"));
		type(host, R.id.etName, "张三");
		// A seven-digit phone number is rejected on the client: a toast appears and the server
		// prize stays unexchanged.
		type(host, R.id.etPhoneNum, "1380000");
		type(host, R.id.etAddress, "武汉市江汉路1号");
		click(host, R.id.btnExchange);
		assertEquals("请填写正确手机号!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, prize.isExchange);

		type(host, R.id.etPhoneNum, "13800000620");
		click(host, R.id.btnExchange);
		assertTrue(until(() -> texts(host).contains("奖品详情")));
		assertTrue(until(() -> "未发货".equals(text(host, R.id.tvAwardWay))));
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, prize.isExchange);
		assertEquals("武汉市江汉路1号", prize.addr);
		// The exchange spends one of each piece, so every count drops from 1 to 0.
		assertEquals("[0, 0, 0, 0, 0, 0]", Arrays.toString(prize.pieces));

		// Going back and opening the details again checks that the shipping state is reloaded, not
		// just kept on the page.
		click(host, R.id.left);
		assertTrue(until(() -> texts(host).contains("查看奖品")));
		click(host, R.id.btnDetails);
		assertTrue(until(() -> "未发货".equals(text(host, R.id.tvAwardWay))));
	}

	@Test
	public void virtualAwardExchangesAtOnceAndShowsItsCode() {
		StubServer.Prize prize = new StubServer.Prize();
		// Two of each piece, so one of each remains after the exchange.
		Arrays.fill(prize.pieces, 2);
		server.addAccount("13800000621", "secret9").prizes.put("a1", prize);
		NewContainerActivity host = openInternet("13800000621", true);
		openPieces(host, "流量券");
		assertEquals("×2", text(host, R.id.tv1));
		click(host, R.id.btnPieceExchange);
		// The code shown on screen must equal the code the server stored.
		assertTrue(until(() -> prize.code != null && prize.code.equals(text(host, R.id.tvAwardNum))));
		assertEquals("请凭兑换码在有效期内使用", text(host, R.id.tvAwardWay));
		assertEquals("[1, 1, 1, 1, 1, 1]", Arrays.toString(prize.pieces));
		assertFalse(texts(host).contains("收货地址"));
		click(host, R.id.left);
		assertTrue(until(() -> texts(host).contains("查看奖品")));
	}
}
