/*
 * Shows and edits the user's profile. onCreate fills nickname, name, phone, avatar and member type
 * from UserSession. Tapping a row starts NicNameActivity, PhoneNumberActivity or NameActivity for
 * a result, and onActivityResult writes the returned text back into that row. Saving shows a
 * progress dialog with code 8193. If an avatar was picked, it is uploaded first and the response
 * of message 268435465 is passed to saveUserInfo; otherwise saveUserInfo(null) runs at once. On
 * message 536870926 the screen sends 536870932 through MessageManager and closes.
 */
package cn.albeza.community.ui.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.logic.transfer.FileTransferService;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.CircleImageView;
import cn.albeza.community.ui.basic.view.ListTextItemView;
import cn.albeza.community.ui.user.ModifyPasswordActivity;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.io.File;
import java.util.List;

/**
 * 个人信息
 */
public class PersonSettingActivity extends BasicActivity {
	private UserService userLogic;// 业务类
	private FileTransferService transferLogic;// 业务类
	/**
	 * Id of the latest save request. onCancel passes it to cancelRequest.
	 */
	private String requestId;
	private CircleImageView avatarView;
	/**
	 * Assigned only when an avatar file is set at save time. onCancel checks the same condition
	 * before it cancels the upload.
	 */
	private String uploadId;
	/**
	 * Created on the first picked image and reused afterwards, so each new pick replaces the path
	 * and only the newest image is uploaded.
	 */
	private FileInfo avatarFile;// 头像文件
	private ListTextItemView nicNameItem, nameItem, phoneItem,
	memberTypeItem;
	/**
	 * Points at the same iv_avatar view as avatarView. This field shows a picked bitmap, while
	 * avatarView loads the cloud thumbnail.
	 */
	private ImageView avatarImage;// 头像

	/**
	 * Builds the save request from the nickname, name and phone shown on screen. A null resp means no
	 * avatar was uploaded, so no head image info is set. Otherwise the first uploaded file's cloud
	 * id is used. An empty file list still sends an ImageInfo, but without a cloud id.
	 */
	private void saveUserInfo(RespInfo resp) {
		UserInfo info = new UserInfo();
		info.setUserId(UserSession.getInstance().getUserID());
		info.setNickName(nicNameItem.getContentTextView().getText().toString());
		info.setUserName(nameItem.getContentTextView().getText().toString());
		info.setPhone(phoneItem.getContentTextView().getText().toString());
		// 没有更换头像无需上传
		if (resp != null) {
			// The response data is cast to a list of FileInfo, and only its first element is read.
			List<FileInfo> fileList = (List<FileInfo>) resp.getData();
			ImageInfo headImg = new ImageInfo();
			if (CollectionUtils.isNotEmpty(fileList)) {
				headImg.setCloudId(fileList.get(0).getCloudId());
			}
			info.setHeadImgInfo(headImg);
		}
		requestId = userLogic.saveUserInfo(info);
	}

	/**
	 * 选择照片后的回调，用于显示照片
	 */
	@Override
	protected final void onImagePicked(Bitmap bitmap, String pickedPath) {
		// Picking only previews the image and records its path. Nothing is uploaded until the save
		// button is tapped.
		avatarImage.setImageBitmap(bitmap);// 显示图片
		if (avatarFile == null) {
			avatarFile = new FileInfo();
		}
		avatarFile.setFile(new File(pickedPath));
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo resp = getRespInfo(msg);
		switch (msg.what) {
		// Dismisses the dialog, toasts success, sends 536870932 through MessageManager, then
		// finishes.
		case 536870926:
			dismissDialog();
			ToastUtils.showDefaultToast(this, "信息保存成功");
			MessageManager.getInstance().sendEmptyMesage(
					536870932);
			finish();
			break;
		case 536870927:
			dismissDialog();
			showErrorMsg(resp);
			break;
		// The dialog is left open here because saveUserInfo starts a second request. A later
		// success or failure message closes the dialog.
		case 268435465:
			saveUserInfo(resp);
			break;
		// No save request is sent after this message. avatarFile is kept, so tapping save again
		// uploads the same file again.
		case 268435466:
			dismissDialog();
			ToastUtils.showDefaultToast(this, "图片上传失败,请重试!");
			break;
		default:
			break;
		}
	}

	@Override
	protected final void initLogic() {
		userLogic = LogicManager.getLogicByClass(UserService.class);
		transferLogic = LogicManager.getLogicByClass(FileTransferService.class);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These request codes must match the ones used in onClick: 12291 for the nickname, 12292
		// for the phone and 12293 for the name. The extra keys must match what NicNameActivity,
		// PhoneNumberActivity and NameActivity put.
		switch (requestCode) {
		case 12291:
			if (resultCode == Activity.RESULT_OK) {
				// getExtras() relies on each child screen putting its extra before
				// setResult(RESULT_OK). All three do so in their save branch.
				String nicname = data.getExtras().getString(
						"extra_user_nicnane");
				nicNameItem.setContentText(nicname);
			}
			break;
		case 12292:
			if (resultCode == Activity.RESULT_OK) {
				phoneItem.setContentText(data.getExtras().getString(
						"extra_user_account"));
			}
			break;
		case 12293:
			if (resultCode == Activity.RESULT_OK) {
				String name = data.getExtras().getString(
						"extra_user_nane");
				nameItem.setContentText(name);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(int requestCode, DialogInterface dialog) {
		super.onCancel(requestCode, dialog);
		switch (requestCode) {
		case 8193:
			// The upload is cancelled only when an avatar file is set, which is the same test
			// onClick uses before calling uploadFile. The save request is cancelled in either
			// case.
			if (avatarFile != null && avatarFile.getFile() != null) {
				transferLogic.cancelFileUpload(uploadId);
			}
			userLogic.cancelRequest(requestId);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the nickname and name rows use this Bundle; the phone row calls putExtra on its
		// Intent directly.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.ly_back:
			finish();
			break;
		case R.id.ly_change_pic:
			showPictureMenu();
			break;
		case R.id.rly_nicname:
			Intent nicIntent = new Intent(this, NicNameActivity.class);
			bundle.putString("nicname", nicNameItem.getContentTextView()
					.getText().toString());
			nicIntent.putExtras(bundle);
			startActivityForResult(nicIntent,
					12291);
			break;
		case R.id.rly_phonenume:
			Intent phoneIntent = new Intent(this, PhoneNumberActivity.class);
			// The phone and name rows are prefilled from UserSession, whereas the nickname row
			// uses its on-screen text. A phone or name returned earlier but not yet saved is
			// therefore not passed back in.
			phoneIntent.putExtra("phonenum", UserSession.getInstance().getUserPhone());
			startActivityForResult(phoneIntent,
					12292);
			break;
		case R.id.rly_name:
			Intent nameIntent = new Intent(this, NameActivity.class);
			bundle.putString("name", UserSession.getInstance().getUserName());
			nameIntent.putExtras(bundle);
			startActivityForResult(nameIntent,
					12293);
			break;
		case R.id.rly_password:
			openActivity(ModifyPasswordActivity.class);
			break;
		case R.id.txt_right:
			// Without a network, the save tap does nothing further here.
			if(isNetworkAvailable()){
				// The dialog is shown before any request starts, so canceling it under code 8193
				// can reach onCancel and abort both steps.
				showDialog(8193,
						getString(R.string.common_handle_progress));
				KeyboardUtils.hideKeyboard(this);
				if (avatarFile != null && avatarFile.getFile() != null) {
					avatarFile
					.setBusinessType(GlobalEnums.FileType.USERPHOTO.name());
					uploadId = transferLogic.uploadFile(startTime, avatarFile);
				} else {
					saveUserInfo(null);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_person);
		// Used at the end of onCreate without a null check, so UserSession must already hold the
		// current neighborhood.
		NeighborhoodInfo curBindNeighborhood =UserSession.getInstance().getCurNeighborhoodInfo();
		((TextView) getView(R.id.tv_title)).setText("个人信息");
		((Button) getView(R.id.txt_right)).setText(R.string.common_save);
		getView(R.id.ly_back).setOnClickListener(this);
		avatarImage = (ImageView) getView(R.id.iv_avatar);
		getView(R.id.rly_nicname).setOnClickListener(this);// 昵称item
		getView(R.id.rly_phonenume).setOnClickListener(this);// 手机号item
		getView(R.id.rly_name).setOnClickListener(this);// 姓名item
		getView(R.id.rly_user_member_type).setOnClickListener(this);// 用户身份item
		getView(R.id.rly_password).setOnClickListener(this);// 密码item
		getView(R.id.ly_change_pic).setOnClickListener(this);// 头像item
		getView(R.id.txt_right).setOnClickListener(this);// 提交按钮
		nicNameItem = ((ListTextItemView) getView(R.id.rly_nicname));// 昵称
		nameItem = ((ListTextItemView) getView(R.id.rly_name));// 姓名
		avatarView=(CircleImageView) getView(R.id.iv_avatar);// 头像
		phoneItem = ((ListTextItemView) getView(R.id.rly_phonenume));// 手机号
		memberTypeItem=((ListTextItemView) getView(R.id.rly_user_member_type));//用户身份
		phoneItem.getContentTextView().setText(
				UserSession.getInstance().getUserPhone());
		// A blank nickname or name shows an empty row rather than leaving any layout text.
		if (!StringUtils.isNEmpty(UserSession.getInstance().getUserInfo()
				.getNickName())) {
			nicNameItem.getContentTextView().setText(
					UserSession.getInstance().getUserInfo().getNickName());
		} else {
			nicNameItem.getContentTextView().setText("");
		}
		if (!StringUtils
				.isNEmpty(UserSession.getInstance().getUserName())) {
			nameItem.getContentTextView().setText(
					UserSession.getInstance().getUserName());
		} else {
			nameItem.getContentTextView().setText("");
		}
		// The thumbnail is loaded only when user info, head image info and its thumbnail URL are
		// all non-empty. Otherwise the layout's default image stays.
		if (CollectionUtils.isNotEmpty(UserSession.getInstance()
				.getUserInfo())
				&& CollectionUtils.isNotEmpty(UserSession
						.getInstance().getUserInfo().getHeadImgInfo())
						&& StringUtils.isNotEmpty(UserSession.getInstance().getUserInfo()
								.getHeadImgInfo().getCloudThumbnailUrl())) {
			ImageLoaderManager.getInstance().displayImage(avatarView,
					UserSession.getInstance().getUserInfo().getHeadImgInfo()
					.getCloudThumbnailUrl());
		}
		if(curBindNeighborhood.isBinded()){
			memberTypeItem.getContentTextView().setText("小区住户");
		}else{
			memberTypeItem.getContentTextView().setText("正式用户");
		}
	}
}
