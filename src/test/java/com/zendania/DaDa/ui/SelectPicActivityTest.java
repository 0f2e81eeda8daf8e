/*
 * Drives SelectPicActivity through camera, crop and gallery results using Robolectric's record of
 * started activities and its injected results. Each test first marks external storage as mounted.
 * A camera shot is passed to a crop request whose output file the test writes itself. Only after
 * the crop result does the screen finish, returning that path. Cancelled results return nothing
 * and keep the screen open.
 */
package com.zendania.DaDa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Photo picking by camera: the camera app's photo goes to the crop app, whose file is returned. */
public class SelectPicActivityTest extends AppTestBase {

	@Test
	public void cameraPhotoIsCroppedBeforeItsPathReturns() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SelectPicActivity pic = launch(SelectPicActivity.class);
		click(pic, R.id.btn_take_photo);
		Intent camera = shadowOf(pic).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera result carries an empty intent, so the photo's location is the EXTRA_OUTPUT
		// the screen chose itself.
		shadowOf(pic).receiveResult(camera, Activity.RESULT_OK, new Intent());

		Intent crop = shadowOf(pic).getNextStartedActivityForResult().intent;
		// The crop request must take the camera's output Uri as its data.
		assertEquals(shot, crop.getData());
		assertFalse("waits for the crop", pic.isFinishing());
		File out = new File(((Uri) crop.getParcelableExtra("output")).getPath());
		// Writes a real 300 × 300 JPEG to the crop output path, because no crop app runs here.
		ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", out);
		shadowOf(pic).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertTrue(pic.isFinishing());
		// The returned path is the crop output file, not the camera shot.
		assertEquals(out.getPath(), shadowOf(pic).getResultIntent().getStringExtra(SelectPicActivity.KEY_PHOTO_PATH));
	}

	@Test
	public void cancelledPickOrShotReturnsNoPhoto() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SelectPicActivity pic = launch(SelectPicActivity.class);
		click(pic, R.id.btn_pick_photo);
		Intent gallery = shadowOf(pic).getNextStartedActivityForResult().intent;
		// A cancelled result comes with a null intent, and the screen must handle it and stay
		// open.
		shadowOf(pic).receiveResult(gallery, Activity.RESULT_CANCELED, null);
		assertFalse("no photo path returns", pic.isFinishing());

		click(pic, R.id.btn_take_photo);
		Intent camera = shadowOf(pic).getNextStartedActivityForResult().intent;
		shadowOf(pic).receiveResult(camera, Activity.RESULT_CANCELED, null);
		// A cancelled shot must start no crop request.
		assertNull("no crop starts", shadowOf(pic).getNextStartedActivityForResult());
		assertFalse(pic.isFinishing());
	}
}
