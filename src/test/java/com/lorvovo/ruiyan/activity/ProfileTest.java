/*
 * Exercises the customer card and its archive screens under Robolectric, checking both what the
 * screens show and what lands in server.store. card() reuses one customer list across calls,
 * drains the queue of started activities, and clicks the seeded customer's row to get a freshly
 * loaded card. archive() opens an entry from such a new card, so every archive starts from the
 * server's current data. save() and refused() press the title's 完成 and wait either for the screen
 * to finish or for the failure toast with its dialog closed. Gallery answers MediaStore queries so
 * the picture picker has one image to list.
 */
package com.lorvovo.ruiyan.activity;

import static com.lorvovo.ruiyan.activity.CustomersTest.dialog;
import static com.lorvovo.ruiyan.activity.CustomersTest.names;
import static com.lorvovo.ruiyan.activity.CustomersTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import com.lorvovo.ruiyan.TestApp;
import com.lorvovo.ruiyan.widget.wheel.WheelView;
import com.lorvovo.ruiyanadviser.BaseApplication;
import com.lorvovo.ruiyanadviser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.StubServer;

/** The customer card, the personal archive with its address and picture, and the four other archives. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	private StubServer server;
	/**
	 * Kept between calls of card(), so the tab-2 list is opened only once per test.
	 */
	private ActivityCustomerQuery list;

	@Before
	public void seed() throws Exception {
		server = TestApp.server();
		// as after the welcome screen, which later screens send the user back to otherwise
		app().APP_Error = 1;
	}

	private BaseApplication app() {
		return (BaseApplication) RuntimeEnvironment.getApplication();
	}

	/** 陈静's card, opened from her row of tab 2 (the row loads her from the server) */
	private ActivityCustomMain card() throws Exception {
		if (list == null) {
			list = CustomersTest.tab2("lina");
		}
		// what the screens before asked to start is done with
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		// The row's view is built from the adapter and clicked with its position as both position
		// and id.
		ListView rows = (ListView) list.findViewById(R.id.listview);
		int row = names(list).indexOf("陈静");
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		// Waits for the activity the row starts, since the row loads the customer first.
		assertTrue(TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		return (ActivityCustomMain) TestApp.next();
	}

	/** an archive, opened from a fresh load of the card */
	private Activity archive(String entry) throws Exception {
		// A new card is built on each call, so the archive shows what the server holds now, not
		// edits still held by an earlier screen.
		TestApp.click(card(), entry);
		return TestApp.next();
	}

	private static List<String> texts(Activity screen) {
		return TestApp.texts(screen.getWindow().getDecorView());
	}

	/** presses the title's "完成" and waits until the save closes the screen */
	private static void save(Activity screen) {
		TestApp.click(screen, "完成");
		// The save counts as accepted once the screen is finishing.
		assertTrue(TestApp.waitFor(screen::isFinishing));
	}

	/** presses the title's "完成" while the server refuses, and waits for the refusal */
	private static void refused(Activity screen) {
		ShadowToast.reset();
		TestApp.click(screen, "完成");
		// The trailing space belongs to the expected toast text. The dialog must also be gone, so
		// the check is made after the request has ended.
		assertTrue(TestApp.waitFor(() -> "修改失败 ".equals(ShadowToast.getTextOfLatestToast())
				&& !ShadowDialog.getLatestDialog().isShowing()));
		assertFalse(screen.isFinishing());
	}

	private Store.Customer chenJing() {
		// The customer whose row card() clicks is the first one in the store. For this reason a
		// test that removes her puts her back at index 0.
		return server.store.customers.get(0);
	}

	@Test
	public void theCardShowsTheLoadedCustomerAndSavesAnEditedTagAtOnce() throws Exception {
		ActivityCustomMain card = card();
		// The phone number appears with its middle digits masked.
		assertTrue(texts(card).containsAll(List.of("陈静", "No.000001", "1988-03-15", "139****0001", "3200", "开朗", "随和")));

		ViewGroup tags = (ViewGroup) card.findViewById(R.id.vg_charcter);
		// The last child of the tag group opens the tag picker. idle() lets its dialog show before
		// it is used.
		tags.getChildAt(tags.getChildCount() - 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TestApp.click(dialog(), "理性");
		TestApp.click(dialog(), "完成");
		// The tag is saved as soon as the dialog is confirmed, with no 完成 on the card. The stored
		// personality list gains a third entry, and a new card shows it.
		assertTrue(TestApp.waitFor(() -> List.of("开朗", "随和", "理性").equals(chenJing().profile.get("personality"))));
		assertTrue(texts(card()).contains("理性"));
	}

	@Test
	public void thePersonalArchiveSavesAFieldAndTheAddressPickedOnTheWheels() throws Exception {
		Activity info = archive("个人信息");
		assertTrue(texts(info).containsAll(List.of("教师", "A型", "朋友介绍")));
		// the personality tags 开朗 and 随和 stand side by side on one row
		ViewGroup traits = (ViewGroup) info.findViewById(R.id.tv_character);
		// Equal tops mean both tags sit on one row; a layout that stacks them fails here.
		assertEquals(traits.getChildAt(0).getTop(), traits.getChildAt(1).getTop());
		type(info, "职业", "医生");

		TestApp.click(info, "地址");
		WheelView provinces = (WheelView) dialog().findViewById(R.id.provice);
		WheelView cities = (WheelView) dialog().findViewById(R.id.city);
		// Province index 2 shows its own cities. City index 1 is then the one stored as 130200
		// under province 130000.
		provinces.setCurrentItem(2);
		assertTrue(TestApp.texts(dialog()).containsAll(List.of("河北省", "石家庄市")));
		cities.setCurrentItem(1);
		((EditText) dialog().findViewById(R.id.et_adress)).setText("建设路1号");
		TestApp.click(dialog(), "完成");
		save(info);

		info = archive("个人信息");
		assertTrue(texts(info).containsAll(List.of("医生", "河北省唐山市建设路1号")));
		assertEquals(List.of("130000", "130200"), List.of(chenJing().profile.get("province"), chenJing().profile.get("city")));
	}

	@Test
	public void aRefusedSaveKeepsTheScreenOpenWithItsCustomer() throws Exception {
		Activity info = archive("个人信息");
		// The customer object held before the save. assertSame checks that the failed save leaves
		// this same object in place, with the typed profession kept.
		Object customer = app().contomerDetail;
		type(info, "职业", "医生");
		// another adviser removed her meanwhile
		server.store.customers.remove(0);
		ShadowToast.reset();
		TestApp.click(info, "完成");
		// Any toast marks the end of the refused request.
		assertTrue(TestApp.waitFor(() -> ShadowToast.getLatestToast() != null));
		assertFalse(info.isFinishing());
		assertSame(customer, app().contomerDetail);
		assertEquals("医生", app().contomerDetail.getProfession());
	}

	@Test
	public void aRefusedEditIsDroppedOnLeavingAndARetrySavesWhatShows() throws Exception {
		ActivityCustomMain card = card();
		TestApp.click(card, "家庭信息");
		Activity family = TestApp.next();
		type(family, "汽车品牌", "宝马");
		// another adviser removed her meanwhile
		Store.Customer her = server.store.customers.remove(0);
		refused(family);
		// Leaving through ll_back drops the refused value instead of saving it.
		family.findViewById(R.id.ll_back).performClick();
		assertTrue(family.isFinishing());
		// the archive opened again from the card shows her as stored
		TestApp.click(card, "家庭信息");
		family = TestApp.next();
		// The archive reopened from the same card must not show the refused value.
		assertFalse(texts(family).contains("宝马"));

		// once she is back, the second "完成" saves what the screen shows
		type(family, "汽车品牌", "奥迪");
		refused(family);
		// Back at index 0, the customer can be saved again. The second 完成 stores the value typed
		// after the refusal.
		server.store.customers.add(0, her);
		save(family);
		assertEquals("奥迪", chenJing().profile.get("carBrand"));
		TestApp.click(card, "家庭信息");
		assertTrue(texts(TestApp.next()).contains("奥迪"));
	}

	@Test
	public void aPictureFromTheGalleryBecomesTheAvatarOnceSaved() throws Exception {
		// the device's gallery: one picture
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		// This 150×150 blue JPEG in the cache dir is the file that Gallery's one row points at.
		Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (OutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Registering under MediaStore.AUTHORITY routes the picker's image queries to Gallery, and
		// external storage is reported as mounted.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(picture.getPath()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		ActivityPersonlInfo info = (ActivityPersonlInfo) archive("个人信息");
		TestApp.click(info, "头像");
		ShadowActivity infoShadow = shadowOf(info);
		// The avatar tap starts the picker for a result. Its intent is taken here and used to
		// start the picker directly.
		Intent pick = infoShadow.getNextStartedActivityForResult().intent;
		ActivityPicSelect select = TestApp.start(ActivityPicSelect.class, pick);
		GridView grid = (GridView) select.findViewById(R.id.image_grid);
		// The grid has two cells: the camera cell and the one gallery image.
		assertTrue(TestApp.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));

		// the first cell is the camera; its shot goes to the crop
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		ShadowActivity.IntentForResult camera = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// An OK result from the camera, with an empty intent, sends camera.jpg to the crop step.
		shadowOf(select).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		Intent crop = shadowOf(select).getNextStartedActivityForResult().intent;
		assertEquals("camera.jpg", crop.getData().getLastPathSegment());

		// the gallery's picture, cropped
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		crop = shadowOf(select).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(picture), crop.getData());
		// The crop returns the bitmap in the "data" extra. The picker then finishes with result
		// code 6, which is passed to info together with the picker's result intent.
		shadowOf(select).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
		assertTrue(select.isFinishing());
		assertEquals(6, shadowOf(select).getResultCode());

		infoShadow.receiveResult(pick, 6, shadowOf(select).getResultIntent());
		save(info);
		// The saved picture becomes image "1" in the store, and the customer's picturePath becomes
		// img/1.
		assertEquals("img/1", chenJing().picturePath);
		assertNotNull(server.store.images.get("1"));

		ImageView avatar = (ImageView) card().findViewById(R.id.image_icon);
		// A new card loads the avatar from the stored image.
		assertTrue(TestApp.waitFor(() -> avatar.getDrawable() != null));
	}

	/** MediaStore's images on the device */
	public static class Gallery extends ContentProvider {
		/**
		 * The file path returned in the DATA column of the only row.
		 */
		private final String path;

		Gallery(String path) {
			this.path = path;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Ignores the uri, columns, selection and order, and always returns the same one-row
			// cursor: id 1, the path, photo.jpg and bucket Camera.
			String[] all = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
			MatrixCursor cursor = new MatrixCursor(all);
			cursor.addRow(new Object[] { 1, path, "photo.jpg", "Camera" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every uri is reported as JPEG.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// No writes happen: insert returns null, and delete and update report zero rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void theFamilyArchiveSavesAYesNoChoice() throws Exception {
		Activity family = archive("家庭信息");
		TestApp.click(family, "是否追求品牌");
		TestApp.click(dialog(), "是");
		save(family);
		// Picking 是 stores "0" under isBrand, and the reopened archive shows 是 again.
		assertEquals("0", chenJing().profile.get("isBrand"));
		assertTrue(texts(archive("家庭信息")).contains("是"));
	}

	@Test
	public void theLifeArchiveSavesChoicesWithTheirOtherText() throws Exception {
		Activity life = archive("生活信息");
		assertTrue(texts(life).contains("清淡"));
		TestApp.click(life, "饮食习惯");
		TestApp.click(dialog(), "偏辣");
		((EditText) dialog().findViewById(R.id.et_edit)).setText("少油");
		TestApp.click(dialog(), "完成");
		save(life);
		// The picked habit is stored next to the seeded one as the codes "1" and "2". The typed
		// other text is shown along with both.
		assertEquals(List.of("1", "2"), chenJing().profile.get("eatingHabit"));
		assertTrue(texts(archive("生活信息")).containsAll(List.of("清淡", "偏辣", "少油")));
	}

	@Test
	public void theBeautyArchiveSavesItsTextsAndShowsThemAgain() throws Exception {
		Activity beauty = archive("美容档案");
		type(beauty, "整形部位", "鼻部");
		type(beauty, "备注原因", "隆鼻");
		save(beauty);
		beauty = archive("美容档案");
		assertTrue(texts(beauty).containsAll(List.of("鼻部", "隆鼻")));
		TestApp.click(beauty, "备注原因");
		// The edit dialog opens filled with the saved text.
		assertEquals("隆鼻", ((EditText) dialog().findViewById(R.id.et_edit)).getText().toString());
	}

	@Test
	public void theSlimmingArchiveSavesAChoiceAndTheSwitchedDetail() throws Exception {
		Activity slim = archive("瘦身档案");
		TestApp.click(slim, "何时开始肥胖");
		TestApp.click(dialog(), "婚后");
		TestApp.click(slim, "特别在意哪一点");
		View rows = dialog().findViewById(R.id.listview);
		// The switch and the edit text are looked up from the 局部 label's row, since every row of
		// the dialog's list reuses these ids.
		View local = (View) TestApp.find(rows, "局部").getParent();
		((Switch) local.findViewById(R.id.switch1)).setChecked(true);
		((EditText) ((View) local.getParent()).findViewById(R.id.et_edit)).setText("腰腹");
		TestApp.click(dialog(), "完成");
		save(slim);
		assertEquals("2", chenJing().profile.get("gainWeightStartTime"));
		// The detail shows as the option and the typed text joined by a colon.
		assertTrue(texts(archive("瘦身档案")).containsAll(List.of("婚后", "局部:腰腹")));
	}
}
