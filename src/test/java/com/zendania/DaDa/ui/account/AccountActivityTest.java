/*
 * Runs the wallet screens against the in-process backend, reading its Store objects directly to
 * check balances, withdrawals, charges and the ledger. account() is the common first step: it
 * seeds a user with 50 yuan and waits until the screen shows "50.00", so every test starts from
 * that balance. Withdrawals go through withdrawToAlipay and top-ups through topUp30. For top-ups,
 * the static PayTask.gateway decides the payment outcome, and restoreGateway puts it back after
 * each test so that one test's gateway does not carry into the next.
 */
package com.zendania.DaDa.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.ui.MainBoardActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/** The wallet, from the side menu: balance and history, withdrawal, top-up. */
public class AccountActivityTest extends AppTestBase {

	/**
	 * Set by account(); tests compare its balance fields after the server calls.
	 */
	private Store.User u;

	/** A user with 50 yuan signs in and opens "my account" from the side menu. */
	private AccountActivity account() {
		u = user("13800000001", "小王", 0);
		Backend.state().money(u, 50, "测试入账");
		MainBoardActivity main = signIn(u.tel);
		click(main, R.id.ll_tab_mine_account);
		AccountActivity account = followTo(main, AccountActivity.class);
		// Waiting for the shown balance means the balance request has finished before any test
		// acts.
		waitForText(account, R.id.tv_account_money, "50.00");
		return account;
	}

	private ChargeOutAlipayActivity withdrawToAlipay(AccountActivity account, String name, String amount) {
		click(account, R.id.tv_charge_out);
		// The withdraw button opens a chooser dialog; the latest dialog is that chooser, and its
		// Alipay entry leads on.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_alipay).performClick();
		ChargeOutAlipayActivity out = followTo(account, ChargeOutAlipayActivity.class);
		type(out, R.id.tv_aliaccount, "wang@example.com");
		type(out, R.id.tv_name, name);
		type(out, R.id.tv_money, amount);
		// Calls the confirm handler directly instead of clicking a view.
		out.doClickConfirmButton();
		return out;
	}

	@Test
	public void withdrawalLowersServerBalanceAndOpensSuccess() {
		AccountActivity account = account();
		ChargeOutAlipayActivity out = withdrawToAlipay(account, "王小", "20");
		ChargeOutSuccessActivity ok = followTo(out, ChargeOutSuccessActivity.class);
		assertTrue(text(ok, R.id.tv_s_1).contains("支付宝钱包"));
		// The seeded 50 minus the 20 withdrawn leaves 30, and the running withdrawn total becomes
		// 20.
		assertEquals(30, u.balance, 0.001);
		assertEquals(20, u.transferTotal, 0.001);
		assertEquals("王小", Backend.state().withdrawals.get(0).accountName);

		account.doClickConfirmButton();
		AccountDetailActivity detail = followTo(account, AccountDetailActivity.class);
		// Two rows are expected: the seeded credit and the withdrawal.
		ListView rows = waitForRows((ListView) detail.findViewById(R.id.listView), 2);
		// Row text joins the cell texts with " | ". The withdrawal row must show the amount as
		// -20.00.
		assertTrue(row(rows, 0), row(rows, 0).matches("提现 \\| .* \\| -20.00元 \\| "));
	}

	@Test
	public void withdrawalNameWithQuotesReachesServerAsTyped() {
		followTo(withdrawToAlipay(account(), "王\"小\"", "20"), ChargeOutSuccessActivity.class);
		// The quotes must survive the trip to the server, so the stored name equals the typed one
		// character for character.
		assertEquals("王\"小\"", Backend.state().withdrawals.get(0).accountName);
	}

	@Test
	public void withdrawalWithoutNameOrAboveBalanceIsRefused() {
		AccountActivity account = account();
		// An empty name with 80 against a balance of 50; the name rule stops the request locally
		// first.
		ChargeOutAlipayActivity out = withdrawToAlipay(account, "", "80");
		assertEquals("请填写您的姓名", ((EditText) out.findViewById(R.id.tv_name)).getError().toString());
		assertTrue("nothing is sent", Backend.state().withdrawals.isEmpty());

		type(out, R.id.tv_name, "王小");
		// With a name filled in, the request goes out and the server refuses the amount. The
		// screen stays open, keeps the amount, starts nothing, and the balance is still 50.
		out.doClickConfirmButton();
		waitForToast("余额不足，提现失败");
		assertEquals("80", text(out, R.id.tv_money));
		assertFalse(out.isFinishing());
		assertNull(shadowOf(out).getNextStartedActivity());
		assertEquals(50, u.balance, 0.001);
	}

	/** From the account screen: 充值, 30 yuan, Alipay, confirm. */
	private ChargeAccountActivity topUp30(AccountActivity account) {
		click(account, R.id.tv_charge);
		ChargeAccountActivity charge = followTo(account, ChargeAccountActivity.class);
		type(charge, R.id.tv_money, "30");
		click(charge, R.id.rb_alipay);
		click(charge, R.id.tv_charge_comfirm);
		return charge;
	}

	/**
	 * Captures the gateway before any test swaps it, so restoreGateway can put it back.
	 * topUpEndsUnpaid runs with this gateway.
	 */
	private static final PayTask.Gateway UNPAID = PayTask.gateway;

	@After
	public void restoreGateway() {
		PayTask.gateway = UNPAID;
	}

	/** Pays as the gateway does: POSTs the order's trade number to its notify_url; paid if that answers success. */
	private static String payByNotify(String order) {
		try {
			// The order string carries notify_url, so the test plays the payment provider and
			// calls that URL itself.
			HttpURLConnection c = (HttpURLConnection) new URL(field(order, "notify_url")).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(("out_trade_no=" + field(order, "out_trade_no")).getBytes("UTF-8"));
			}
			// With "\\A" as the delimiter, next() returns the whole response body as one token.
			String answer = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
			// Builds a result string in the format the app parses, with 9000 when the server
			// answered "success" and 4000 otherwise.
			return "resultStatus={" + ("success".equals(answer) ? "9000" : "4000") + "};memo={};result={}";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String field(String order, String key) {
		// Matches key="value" at the start of the order or after an &; group 2 is the quoted
		// value. A missing key fails the test with the key as the message.
		Matcher m = Pattern.compile("(^|&)" + key + "=\"([^\"]*)\"").matcher(order);
		assertTrue(key, m.find());
		return m.group(2);
	}

	@Test
	public void paidTopUpIsCreditedOnce() {
		// The gateway confirms payment through notify_url, so the server records the payment
		// before the app reads the result.
		PayTask.gateway = new PayTask.Gateway() {
			@Override
			public String pay(String orderInfo) {
				return payByNotify(orderInfo);
			}
		};
		ChargeAccountActivity charge = topUp30(account());
		waitForToast("支付成功");
		assertTrue(charge.isFinishing());
		assertEquals(111, shadowOf(charge).getResultCode());
		assertTrue(Backend.state().charges.get(0).paid);
		// The seeded 50 plus the 30 topped up gives 80.
		assertEquals(80, u.balance, 0.001);
		// Counts matching ledger credits, so a top-up booked twice fails the test even if the
		// balance looked right.
		int credits = 0;
		for (Store.Ledger l : Backend.state().ledger) {
			credits += l.uid == u.uid && "账户充值".equals(l.comment) && l.amount == 30 ? 1 : 0;
		}
		assertEquals(1, credits);
	}

	@Test
	public void topUpEndsUnpaid() {
		// With the gateway as it stood at start, the charge of 30 exists but stays unpaid, the
		// balance stays at 50, and the screen stays open.
		ChargeAccountActivity charge = topUp30(account());
		waitForToast("支付失败");
		Store.Charge c = Backend.state().charges.get(0);
		assertEquals(30, c.amount, 0.001);
		assertFalse(c.paid);
		assertEquals(50, u.balance, 0.001);
		assertFalse(charge.isFinishing());
	}
}
