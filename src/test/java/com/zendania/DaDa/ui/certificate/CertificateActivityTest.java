/*
 * Checks the certification screens by what lands in the store's certs and images lists. The
 * work-card path runs from the profile through the company email screen to the work-card screen,
 * uploads a photo, and expects the waiting text and one cert in review. The driver path first
 * writes a mail-sent company cert into the store so that the profile shows that state. It then
 * uploads three documents one at a time and commits them.
 */
package com.zendania.DaDa.ui.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import backend.Backend;
import backend.Store;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.enums.Enum_Certificate_state;
import com.zendania.DaDa.ui.PersonInfoActivity;

import org.junit.Test;

/** Company certification by work card and driver certification, from the profile. */
public class CertificateActivityTest extends AppTestBase {

	private static PersonInfoActivity profile(String tel) {
		return fromMenu(signIn(tel), R.id.ll_tab_mine_person_info, PersonInfoActivity.class);
	}

	@Test
	public void workCardUploadAnswersAWaitingRecordThatTheScreenShows() throws Exception {
		final Store.User u = user("13800000031", "老王", 0);
		PersonInfoActivity info = profile(u.tel);
		click(info, R.id.ll_company_cetificate);
		CertificateCompanyEmailActivity email = followTo(info, CertificateCompanyEmailActivity.class);
		click(email, R.id.tv_state_above_button);
		final CertificateCompanyWorkCardActivity card = followTo(email, CertificateCompanyWorkCardActivity.class);
		click(card, R.id.imageView_add_photo);
		// The tap opens the photo picker, and pickPhoto answers it with an image so the screen has
		// something to upload.
		pickPhoto(card, 64, 40);
		click(card, R.id.btn_commit);
		waitForToast("上传工卡成功");
		assertEquals("搭搭客服正在审核中，请耐心等待。", text(card, R.id.tv_state_cetificate_card));
		Store.Cert c = Backend.state().certs.get(0);
		assertEquals(2, c.type);
		assertEquals(Enum_Certificate_state.WAITING_REVIEW.getValue(), c.flag);
		// The upload must also have stored at least one image on the server.
		assertTrue(Backend.state().images.size() > 0);
	}

	@Test
	public void threeDriverDocumentsUploadedAndCommittedWaitOnTheServer() throws Exception {
		final Store.User u = user("13800000032", "小李", 1);
		u.carSerial = "京B12345";
		u.carModel = "大众/迈腾";
		u.carColor = "白色";
		Store.Cert mail = new Store.Cert();
		// The seeded cert takes its id from the store's own counter, so it cannot collide with the
		// ids the uploads get.
		mail.id = Backend.state().nextId();
		mail.uid = u.uid;
		mail.type = 1;
		mail.flag = Enum_Certificate_state.HAS_SEND_MAIL.getValue();
		mail.value = "li@example.com";
		mail.createTime = Store.now();
		Backend.state().certs.add(mail);
		final PersonInfoActivity info = profile(u.tel);
		// The profile must show the seeded mail state before the driver screen is opened.
		waitForText(info, R.id.tv_company_cetificate, "已发送邮件");
		click(info, R.id.ll_car_owner_certificate);
		final CertificateDriverActivity driver = followTo(info, CertificateDriverActivity.class);
		// The car text combines the seeded model, the colour in brackets, and the plate.
		assertEquals("大众/迈腾(白色) 京B12345", text(driver, R.id.tv_car_info));
		int[] photos = { R.id.iv_driver_licence, R.id.iv_travel_card, R.id.iv_car_photo };
		for (int k = 0; k < 3; k++) {
			final int uploaded = k + 1;
			click(driver, photos[k]);
			pickPhoto(driver, 64, 40);
			// Each upload adds one cert on top of the seeded one, so the k-th upload brings the
			// size to k + 1. Waiting for all three progress bars to stop showing also keeps the
			// next tap from overlapping an upload still running.
			waitFor("upload " + uploaded, () -> Backend.state().certs.size() == uploaded + 1
					&& driver.findViewById(R.id.pb_driver_licence).getVisibility() != View.VISIBLE
					&& driver.findViewById(R.id.pb_iv_travel_card).getVisibility() != View.VISIBLE
					&& driver.findViewById(R.id.pb_iv_car_photo).getVisibility() != View.VISIBLE);
		}
		// The title button reads as commit only once all three documents are in.
		assertEquals("提交", text(driver, R.id.tv_top_confirm_tv));
		click(driver, R.id.rl_top_confirm);
		waitForText(driver, R.id.tv_all_state, "审核中，请耐心等待");
		int types = 0;
		// subList(1, 4) skips the seeded mail cert at index 0 and takes the three uploads.
		for (Store.Cert c : Backend.state().certs.subList(1, 4)) {
			assertEquals(Enum_Certificate_state.WAITING_REVIEW.getValue(), c.flag);
			types += c.type;
		}
		// The types must sum to 12, as for one document each of types 3, 4 and 5, whatever order
		// they were stored in.
		assertEquals(3 + 4 + 5, types);
	}
}
