/*
 * Lets a resident compose a neighborhood post: pick a topic type, attach images, enter a title and
 * content, accept the rules, then submit. Submission runs in two asynchronous steps. The chosen
 * images are uploaded through FileTransferService, and only when handleMessage receives the
 * upload-success message is a NewTopicInfo built from the returned cloud IDs and the form fields
 * and sent through NeighborApi. Topic types are fetched on demand and shown as a MenuDialog. The
 * images list is shared by the grid adapter and the pick, delete and upload code, and it ends in
 * an empty placeholder that acts as the add button until nine images fill it.
 */
package cn.albeza.community.ui.neighbor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.FileType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.neighbor.data.model.NewTopicInfo;
import cn.albeza.community.logic.api.neighbor.data.model.TopicTypeInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.neighbor.NeighborApi;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.logic.transfer.FileTransferService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.FullGridView;
import cn.albeza.community.ui.basic.view.dialog.MenuDialog;
import cn.albeza.community.ui.common.BrowseProtocolActivity;
import cn.albeza.community.ui.property.adapter.ImageAdapter;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我要发帖
 */
public class NewTopicActivity extends BasicActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private TextView titleView;//标题
	TextView topicTypeView;//话题类型
	private EditText titleEdit;//文章标题
	private FullGridView imageGridView;//图片
	private TextView contentView;//文章内容
	private CheckBox agreeCheckBox;//同意

	private List<MenuItemInfo> topicTypeMenuItems;//《话题类型》   菜单集合
	/**
	 * Read on submit for the topic type ID. Nothing in this class assigns it, and validation
	 * checks topicTypeView's text instead, so whatever records a chosen type must set both.
	 */
	MenuItemInfo selectedTopicType; // 选中的《话题类型》

	/** 选中的图片集合 */
	ImageAdapter imageAdapter;
	/**
	 * Ends with the add-button placeholder (an ImageInfo with no bitmap) while fewer than nine
	 * images are chosen; at nine, the placeholder slot holds the ninth image. The adapter shows
	 * this same list and is refreshed with setList after each change.
	 */
	List<ImageInfo> images;
	private List<FileInfo> files;

	private NewTopicInfo newTopic;
	private NeighborhoodInfo neighborhood;

	private NeighborApi topicLogic;
	private FileTransferService fileTransferLogic;

	/**
	 * Kept so that cancelling the loading dialog can cancel the pending topic-type request.
	 */
	private String topicTypeRequestId;// 获取《话题类型》请求ID
	/**
	 * Kept so that the running upload can be cancelled along with the loading dialog.
	 */
	private String uploadId; // 图片上传ID

	/**
	 * The last delete-confirmation dialog, dismissed before another one is shown.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_new_topic);

		// 标题
		titleView = getView(R.id.title_tv);
		titleView.setText("我要发帖");
		// 《话题类型》
		topicTypeView = getView(R.id.tv_topic_type);
		// 文章标题
		titleEdit = getView(R.id.new_title_et);
		// 图片
		imageGridView = getView(R.id.image_gv);
		// 文章内容
		contentView = getView(R.id.new_content_et);
		// 同意
		agreeCheckBox = getView(R.id.cb_agree);
		
		// 监听图片点击事件
		imageGridView.setOnItemClickListener(this);
		imageGridView.setOnItemLongClickListener(this);
		
		// 监听按钮点击事件
		getView(R.id.left_btn).setOnClickListener(this);
		getView(R.id.btn_commit).setOnClickListener(this);
		getView(R.id.cb_agree).setOnClickListener(this);
		getView(R.id.tv_agree).setOnClickListener(this);
		getView(R.id.btn_topic_type).setOnClickListener(this);
		
		// Read once here; its ID and company ID go into the topic-type request and the submitted
		// post.
		neighborhood = UserSession.getInstance().getCurNeighborhoodInfo();
		images = new ArrayList<ImageInfo>();
		// Seeds the list with the placeholder that the grid shows as the add button.
		images.add(new ImageInfo());
		imageAdapter = new ImageAdapter(NewTopicActivity.this, images);
		imageGridView.setAdapter(imageAdapter);
	}

/**=================================================话题类型================================================*/	
	/**
	 * 显示话题类型菜单
	 */
	private void showTopicTypeDialog(RespInfo resp) {
		ArrayList<TopicTypeInfo> returnTopicTypes = (ArrayList<TopicTypeInfo>) resp.getData();
		// A missing or empty list only shows a toast and leaves topicTypeMenuItems unchanged.
		if (returnTopicTypes == null || returnTopicTypes.size() <= 0) {
			ToastUtils.showDefaultToast(this, "该物业暂无话题类型");
			return;
		}

		topicTypeMenuItems = new ArrayList<MenuItemInfo>();

		for (TopicTypeInfo returnTopicType : returnTopicTypes) {
			MenuItemInfo topicTypeInfo = new MenuItemInfo();
			// The type's ID becomes the menu code, which is later submitted as the topic type, and
			// its value becomes the shown text.
			topicTypeInfo.setMenuCode(returnTopicType.getId());
			topicTypeInfo.setMenuText(returnTopicType.getValue());
			topicTypeMenuItems.add(topicTypeInfo);
		}
		// 显示菜单
		new MenuDialog(NewTopicActivity.this, topicTypeMenuItems, new NewTopicDialogListener(this)).show();
	}
	
	/**
	 * 判断是否是《添加按钮》所在的位置
	 */
	private boolean isAddPosition(int position) {
		boolean flag = false;
		// The last slot counts as the add button only while it holds no bitmap; with nine images,
		// position 8 holds one, so this returns false.
		flag = position == (images.size() - 1) && images.get(position).getObj() == null;
		return flag;
	}

	/**
	 * 删除指定位置的图片
	 */
	void removeImage(int position) {
		// 图片已满时最后一项不是《添加按钮》，删除后需补回
		boolean isFull = images.get(images.size() - 1).getObj() != null;
		images.remove(position);
		if (isFull) {
			// Example: with nine images, removing index 2 leaves eight, and a placeholder is
			// appended, so the size is nine again and the add button is restored.
			images.add(new ImageInfo());
		}
		imageAdapter.setList(images, true);
	}
/**===========================================文件上传==================================================*/	
	/**
	 * 上传选中的图片
	 */
	private void uploadImages() {
		files = new ArrayList<FileInfo>();
		for (int idx = 0; idx < images.size(); idx++) {
			// Every entry except the trailing placeholder becomes a FileInfo; when the list is
			// full there is no placeholder, so all nine are sent.
			if (isAddPosition(idx)) {
				continue;
			} else {
				FileInfo file = new FileInfo();
				// 本地图片
				file.setFile(images.get(idx).getLocalFile());
				// 业务类型：活动
				file.setBusinessType(FileType.ACTIVITY.name());
				files.add(file);
			}
		}
		// Passes the inherited startTime as given. The returned ID is kept for cancellation, and
		// the result arrives later in handleMessage.
		uploadId = fileTransferLogic.uploadFile(startTime, files);
	}

	/**
	 * 判断是否有图片
	 */
	private boolean hasImages() {
		// With no images the list is only the placeholder, size 1. A full list has size nine,
		// which is also true here.
		return images.size() > 1;
	}
	
	/**
	 * 当选择好图片以后的操作
	 */
	@Override
	protected final void onImagePicked(Bitmap bmp, String picPath) {
		// Size nine means eight images plus the placeholder, so the pick fills that slot and the
		// list becomes full with no add button. If the list is already full, the ninth image is
		// overwritten.
		if (images.size() == 9) {
			ImageInfo image = images.get(images.size() - 1);
			image.setLocalFile(new File(picPath));
			image.setObj(bmp);
		} else {
			int size = images.size();
			ImageInfo image = new ImageInfo();
			image.setLocalFile(new File(picPath));
			image.setObj(bmp);
			// Otherwise the image is inserted just before the placeholder: [p] becomes [img, p].
			images.add(size - 1, image);
		}
		imageAdapter.setList(images, true);
	}
	
/**===========================================消息处理==================================================*/	
	@Override
	protected final void handleMessage(Message msg) {
		// Every message, success or failure, dismisses the loading dialog before its result is
		// handled.
		super.handleMessage(msg);
		// 关闭对话框
		dismissDialog();
		// 解析响应
		RespInfo resp = getRespInfo(msg);

		switch (msg.what) {
		case 268435465:
			// 文件上传成功
			newTopic = new NewTopicInfo();
			// Only cloud IDs are copied from the uploaded files, so the post refers to the
			// uploaded copies rather than local files.
			if (CollectionUtils.isNotEmpty(resp)) {
				List<ImageInfo> imageList = new ArrayList<ImageInfo>();
				List<FileInfo> mediaInfos = (List<FileInfo>) resp.getData();
				if (CollectionUtils.isNotEmpty(mediaInfos)) {
					for (FileInfo m : mediaInfos) {
						ImageInfo img = new ImageInfo();
						img.setCloudId(m.getCloudId());
						imageList.add(img);
					}
				}
				newTopic.setImageInfo(imageList);
			}
			newTopic.setBiotopeId(neighborhood.getId());
			newTopic.setPropertyId(neighborhood.getComapyanyId());
			// The form is read when the upload finishes, so edits made during the upload are
			// included. Title and content are trimmed here, unlike the text measured during
			// validation.
			newTopic.setTitle(titleEdit.getText().toString().trim());
			// selectedTopicType is dereferenced here, so it must be set before submitting.
			newTopic.setType(selectedTopicType.getMenuCode());// ID
			newTopic.setContent(contentView.getText().toString().trim());
			newTopic.setMemberid(UserSession.getInstance().getUserID());
			newTopic.setStatus("3");
			newTopic.setActivitytype("1");
			// Second step of submission; its outcome returns as the publish success or failure
			// message.
			topicLogic.newTopic(newTopic);
			break;
		case 268435466:
			ToastUtils.showDefaultToast(this, "图片上传失败,请重试!");
			break;
		case 805306377:
			// 通知话题列表数据通知刷新
			MessageManager.getInstance().sendEmptyMesage(805306383);
			ToastUtils.showDefaultToast(this, "恭喜你!发表成功");
			finish();// 发布成功关闭当前页面
			break;
		case 805306378:
			ToastUtils.showDefaultToast(this, "发布失败");
			break;
		case 805306381:
			// 话题类型列表 返回成功
			showTopicTypeDialog(resp);
			break;
		case 805306382:
			// 错误提示
			showErrorMsg(resp);
			break;
		}
	}

	/**
	 * 初始化Logic
	 */
	@Override
	protected final void initLogic() {
		topicLogic = LogicManager.getLogicByClass(NeighborApi.class);
		fileTransferLogic = LogicManager.getLogicByClass(FileTransferService.class);
	}

/**===========================================取消对话框事件==================================================*/	
	@Override
	public void onCancel(int dialogID, DialogInterface dialog) {
		super.onCancel(dialogID, dialog);
		switch (dialogID) {
		// Cancelling this dialog cancels the topic-type request and, when images exist, the upload
		// stored in uploadId.
		case 12289:
			if (hasImages()) {
				fileTransferLogic.cancelFileUpload(uploadId);
			}
			topicLogic.cancelRequest(topicTypeRequestId);
			break;
		}
	}

/**===========================================按钮事件==================================================*/	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			// 关闭当前
			finish();
			break;
		case R.id.btn_topic_type:
			// 话题类型
			if (isNetworkAvailable()) {
				// The cancellable loading dialog uses ID 12289, which ties it to onCancel.
				showDialog(12289, getString(R.string.loading_text));
				topicTypeRequestId = topicLogic.getTopicType(neighborhood.getComapyanyId());
			}
			break;
		case R.id.tv_agree:
			// 社区发帖规则
			Bundle bundle = new Bundle();
			bundle.putString("extra_browse_title", "用户发帖协议");
			bundle.putString("extra_browse_protocol_url", "file:///android_asset/protocol/user_comment_protocol_v20150813.html");
			openActivityWithBundle(BrowseProtocolActivity.class, bundle);
			break;
		case R.id.btn_commit:
			//关闭软键盘
			KeyboardUtils.hideKeyboard(NewTopicActivity.this);
			// 提交
			boolean isValid = true;
			// Checks run in order and only the first failure is shown. Lengths are measured on
			// untrimmed text, so surrounding spaces count toward the three-character title
			// minimum.
			if (!agreeCheckBox.isChecked()) {
				isValid = false;
				ToastUtils.showDefaultToast(this, "请勾选我已经阅读并同意邻里圈发帖规则");
			} else if (!hasImages()) {
				isValid = false;
				ToastUtils.showDefaultToast(this, "至少选择一张图片");
			} else if (StringUtils.isEmpty(topicTypeView.getText()
					.toString())) {
				isValid = false;
				ToastUtils.showDefaultToast(this, "请选择话题类型");
			} else if (StringUtils.isEmpty(titleEdit.getText().toString())) {
				isValid = false;
				ToastUtils.showDefaultToast(this, "请输入标题");
			} else if (titleEdit.getText().toString().length() < 3) {
				isValid = false;
				ToastUtils.showDefaultToast(this, "输入的标题不能小于3字");
			} else if (StringUtils.isEmpty(contentView.getText().toString())) {
				isValid = false;
				ToastUtils.showDefaultToast(this, "请输入内容");
			} else if (contentView.getText().toString().length() > 500) {
				isValid = false;
				ToastUtils.showDefaultToast(this, "输入的内容不能超过200字");
			}
			
			// The post itself is sent from handleMessage only after the upload succeeds.
			if (isValid && isNetworkAvailable()) {
				showDialogWithText(getString(R.string.loading_text));
				// 上传图片
				uploadImages();
			}
		}
	}

/**===========================================图片点击事件==================================================*/	
	/**
	 * 点击图片GridView事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the last position opens the picker. Normally that is the placeholder, but with nine
		// images it is the ninth image, which a new pick then overwrites.
		if (position == images.size() - 1) {
			showPictureMenu();//显示选择图片的菜单
		}
	}

	/**
	 * 长按删除图片
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Real images ask for confirmation, and the listener receives the position to delete.
		// Returning true consumes the long press so no click follows; the add slot returns false.
		if (!isAddPosition(position)) {
			DialogUtils.dimssDialog(dialog);
			dialog = DialogUtils
					.showConfirmDialog(this, getString(R.string.yes), getString(R.string.no), new NewTopicDialogConfirmListener(this, position));
			return true;
		}
		return false;
	}
}
