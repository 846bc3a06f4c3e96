/*
 * Drives the personal-settings screen end to end, reached by logging in, opening the main screen's
 * mine tab and tapping its head layout. Rows are edited through their own editor screens. The
 * result each editor finishes with is handed back to the settings screen by returnResult, as
 * onActivityResult would be. Its title button then saves. After each save the tests wait for a
 * toast and check the UserSession member or the server's records. Picture tests choose an entry
 * from the picture dialog, write a small PNG where the returned intent points, and compare the
 * uploaded thumbnail's bytes with it.
 */
package cn.albeza.community.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.ui.basic.view.ListTextItemView;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.setting.NameActivity;
import cn.albeza.community.ui.setting.NicNameActivity;
import cn.albeza.community.ui.setting.PersonSettingActivity;
import cn.albeza.community.ui.setting.PhoneNumberActivity;
import cn.albeza.community.ui.user.LoginActivity;
import cn.albeza.community.ui.user.ModifyPasswordActivity;
import cn.albeza.community.utils.StorageUtils;
import cn.albeza.platform.util.Md5Utils;

public class PersonSettingTest extends AppTestBase {

	/**
	 * Set by every openPerson call, so it refers to the main screen of the current test.
	 */
	private MainActivity main;

	/**
	 * The steps run in order: a login first, then the main screen, then the mine tab. The head
	 * layout is clicked only once findViewById finds it, which may happen after the tab click.
	 */
	private PersonSettingActivity openPerson() {
		login();
		main = start(MainActivity.class);
		click(main, R.id.main_layout_mine_radio);
		waitUntil(() -> main.findViewById(R.id.frag_mine_head_layout) != null);
		click(main, R.id.frag_mine_head_layout);
		return follow(main, PersonSettingActivity.class);
	}

	/** Hands the result that screen finished with back to from, as Android would. */
	private static void returnResult(Activity from, Activity screen) {
		// The finished screen's own intent is the request intent, so receiveResult can match the
		// result to the startActivityForResult call that launched it.
		ShadowActivity shadow = Shadows.shadowOf(screen);
		Shadows.shadowOf(from).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	/** Picks the picture menu's entry (0 camera, 1 gallery) and returns the intent it starts. */
	private static Intent pickFromMenu(PersonSettingActivity person, int entry) {
		click(person, R.id.ly_change_pic);
		// The click has just shown the picture menu, so it is the latest dialog, and its list is
		// found by id.
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
		// Passing the adapter's view with position and id both set to entry reaches the item
		// listener the same way a tap on that row would.
		menu.performItemClick(menu.getAdapter().getView(entry, null, menu), entry, entry);
		// Returns the intent the chosen entry launched and takes it off the screen's queue of
		// started activities.
		return Shadows.shadowOf(person).getNextStartedActivity();
	}

	/**
	 * Returns the file's bytes as written, so later comparisons are made against the stored PNG
	 * and not against the bitmap.
	 */
	private static byte[] writePicture(File file) throws Exception {
		// The camera's output directory may not exist yet, so it is created first.
		file.getParentFile().mkdirs();
		// An 8x8 bitmap filled red gives a small valid image; PNG is lossless, so the quality of
		// 100 has no effect.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Files.readAllBytes(file.toPath());
	}

	@Test
	public void galleryAvatarNicknameAndNameAreSavedOnTheMember() throws Exception {
		PersonSettingActivity person = openPerson();

		click(person, R.id.rly_nicname);
		NicNameActivity nic = follow(person, NicNameActivity.class);
		type(nic, R.id.txt_edittext, "小 明\t同学");
		click(nic, R.id.txt_right);
		returnResult(person, nic);

		click(person, R.id.rly_name);
		NameActivity name = follow(person, NameActivity.class);
		type(name, R.id.txt_edittext, "王 大明");
		click(name, R.id.txt_right);
		returnResult(person, name);

		// Entry 1 is the gallery, which must start ACTION_OPEN_DOCUMENT.
		Intent gallery = pickFromMenu(person, 1);
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.getAction());
		File picked = new File(person.getCacheDir(), "picked.png");
		byte[] picture = writePicture(picked);
		Shadows.shadowOf(person).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		// The title's right button saves all edited fields in one go.
		click(person, R.id.txt_right);
		waitUntil(() -> "信息保存成功".equals(lastToast()));
		// A successful save also finishes the settings screen.
		assertTrue(person.isFinishing());
		// the main screen reloads the member on the save's message: what the stand-in now holds
		waitUntil(() -> "小明同学".equals(UserSession.getInstance().getUserInfo().getNickName()));
		UserInfo member = UserSession.getInstance().getUserInfo();
		assertEquals("王大明", member.getUserName());
		// The thumbnail URL is fetched, and its bytes must equal the written PNG byte for byte.
		try (InputStream in = new URL(member.getHeadImgInfo().getCloudThumbnailUrl()).openStream()) {
			assertArrayEquals(picture, in.readAllBytes());
		}
	}

	/** Opens the phone row's editor (which shows the session's number), types number and saves it there. */
	private void editPhone(PersonSettingActivity person, String number) {
		// The editor must open showing PHONE, the session's current number, before the new number
		// is typed over it.
		click(person, R.id.rly_phonenume);
		PhoneNumberActivity phone = follow(person, PhoneNumberActivity.class);
		assertEquals(PHONE, ((TextView) phone.findViewById(R.id.txt_edittext)).getText().toString());
		type(phone, R.id.txt_edittext, number);
		click(phone, R.id.txt_right);
		returnResult(person, phone);
	}

	@Test
	public void phoneRowShowsWhatItsEditorAnswersAndTheSaveMovesTheLogin() {
		PersonSettingActivity person = openPerson();
		editPhone(person, "13900139000");
		// The row shows the number the editor returned even before anything is saved.
		assertEquals("13900139000", ((ListTextItemView) person.findViewById(R.id.rly_phonenume)).getContentTextView().getText().toString());
		click(person, R.id.txt_right);
		waitUntil(() -> "信息保存成功".equals(lastToast()));
		// the main screen reloads the member on the save's message: what the stand-in now holds
		waitUntil(() -> "13900139000".equals(UserSession.getInstance().getUserPhone()));
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.edit_userid, PHONE);
		type(login, R.id.edit_phoneno, PASSWORD);
		click(login, R.id.button_login);
		// The server refuses the old number, so the test waits for its toast instead of asserting
		// at once.
		waitUntil(() -> "账号或密码错误".equals(lastToast()));
		// Only the account field changes; edit_phoneno still holds PASSWORD from the first
		// attempt.
		type(login, R.id.edit_userid, "13900139000");
		click(login, R.id.button_login);
		follow(login, MainActivity.class);
	}

	@Test
	public void aMalformedOrTakenPhoneIsRefusedAndTheOwnNumberSaves() {
		PersonSettingActivity person = openPerson();
		editPhone(person, "1390013900");
		click(person, R.id.txt_right);
		waitUntil(() -> "手机号码格式不正确".equals(lastToast()));
		editPhone(person, "13500135000"); // another member's login
		click(person, R.id.txt_right);
		waitUntil(() -> "该手机号已注册".equals(lastToast()));
		// After the refused attempts, neither the server record nor the session has moved off
		// PHONE.
		assertEquals(PHONE, member().getString("accountName"));
		assertEquals(PHONE, UserSession.getInstance().getUserPhone());
		editPhone(person, PHONE);
		click(person, R.id.txt_right);
		waitUntil(() -> "信息保存成功".equals(lastToast()));
	}

	@Test
	public void cameraAvatarIsUploaded() throws Exception {
		// a phone with its storage card in: the photo goes to the card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Called after the storage state is set to mounted, so it runs while the card counts as
		// mounted.
		StorageUtils.initMountSdcards();
		PersonSettingActivity person = openPerson();
		Intent camera = pickFromMenu(person, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent names its output file in EXTRA_OUTPUT, and the test writes the picture
		// there in the camera's place.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		byte[] picture = writePicture(new File(output.getPath()));
		// The result carries no data; the screen has to take the picture from the output path it
		// chose itself.
		Shadows.shadowOf(person).receiveResult(camera, Activity.RESULT_OK, null);

		click(person, R.id.txt_right);
		waitUntil(() -> "信息保存成功".equals(lastToast()));
		// The head image info appears on the session member only after the save has gone through,
		// so the test waits for it to be non-null.
		waitUntil(() -> UserSession.getInstance().getUserInfo().getHeadImgInfo() != null);
		try (InputStream in = new URL(UserSession.getInstance().getUserInfo().getHeadImgInfo().getCloudThumbnailUrl()).openStream()) {
			assertArrayEquals(picture, in.readAllBytes());
		}
	}

	@Test
	public void aPictureWithoutFileIsRefusedAndTheSaveKeepsTheAvatar() {
		// The result points at a content Uri with no file behind it. The toast is checked at once,
		// so the refusal happens on the main thread without a server call. The save then still
		// succeeds, uploads no file and leaves headerURL unset.
		PersonSettingActivity person = openPerson();
		Intent gallery = pickFromMenu(person, 1);
		Shadows.shadowOf(person).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/999")));
		assertEquals("所选图片路径不存在，请重新选择!", lastToast());
		click(person, R.id.txt_right);
		waitUntil(() -> "信息保存成功".equals(lastToast()));
		assertTrue(server.records("files").isEmpty());
		assertNull(member().getString("headerURL"));
	}

	/**
	 * Scans the server's member records for the one whose phone equals PHONE and returns null when
	 * none matches.
	 */
	private JSONObject member() {
		for (JSONObject member : server.records("members")) {
			if (PHONE.equals(member.getString("phone"))) {
				return member;
			}
		}
		return null;
	}

	/**
	 * Read from PHONE's server record; the tests compare it with Md5Utils.getMD5String of the
	 * plain password.
	 */
	private String storedPassword() {
		return member().getString("password");
	}

	@Test
	public void passwordIsChangedThenLoginOpens() {
		PersonSettingActivity person = openPerson();
		click(person, R.id.rly_password);
		ModifyPasswordActivity modify = follow(person, ModifyPasswordActivity.class);
		type(modify, R.id.edit_oldpw, PASSWORD);
		type(modify, R.id.edit_newpw, "654321");
		type(modify, R.id.edit_confirmpw, "654321");
		click(modify, R.id.button_submit);
		assertEquals(LoginActivity.class.getName(), nextStarted(modify).getComponent().getClassName());
		assertEquals("恭喜你!密码修改成功啦!", lastToast());
		assertEquals(Md5Utils.getMD5String("654321"), storedPassword());
	}

	@Test
	public void wrongOldOrUnlikeConfirmIsRefused() {
		PersonSettingActivity person = openPerson();
		click(person, R.id.rly_password);
		ModifyPasswordActivity modify = follow(person, ModifyPasswordActivity.class);
		type(modify, R.id.edit_oldpw, PASSWORD);
		type(modify, R.id.edit_newpw, "654321");
		type(modify, R.id.edit_confirmpw, "654322");
		click(modify, R.id.button_submit);
		assertEquals("两次输入的密码不一样啊,快检查检查吧!", lastToast());
		type(modify, R.id.edit_oldpw, "000000");
		type(modify, R.id.edit_confirmpw, "654321");
		click(modify, R.id.button_submit);
		waitUntil(() -> "原密码错误".equals(lastToast()));
		assertEquals(Md5Utils.getMD5String(PASSWORD), storedPassword());
	}
}
