/*
 * Form for posting a flea market item as a buy or sell listing. The images list backs the picture
 * grid and ends with a placeholder entry that has no bitmap; tapping it opens the picture menu,
 * and it disappears once nine pictures are chosen. A validated submit shows a progress dialog and
 * either uploads the chosen pictures through FileTransferService first or, for a buy post with no
 * pictures, calls submitGoods directly. Later steps run in handleMessage on result messages, where
 * a further message calls submitGoods. That method builds the goods record from the form and the
 * cloud ids stored on uploadedFiles, then sends it through MarketApi.
 */
package cn.albeza.community.ui.market;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.ActivityType;
import cn.albeza.community.common.GlobalEnums.FileType;
import cn.albeza.community.common.GlobalEnums.FleaMarketType;
import cn.albeza.community.common.GlobalEnums.MarketStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.market.MarketApi;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.logic.transfer.FileTransferService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.FullGridView;
import cn.albeza.community.ui.common.BrowseProtocolActivity;
import cn.albeza.community.ui.property.adapter.ImageAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubmitFleaMarketActivity extends BasicActivity implements OnItemClickListener,OnItemLongClickListener{
	
	private RadioButton buyRadio;
	private RadioButton sellRadio;
	private EditText titleEdit;
	private EditText phoneEdit;
	EditText priceEdit;
	private EditText summaryEdit;
	private FullGridView imageGrid;
	private CheckBox agreeBox;
	
	private NeighborhoodInfo neighborhood;
	private FleaMarketGoodsInfo goodsInfo;
	
	/** 待上传的图片 */
	private List<FileInfo> uploadedFiles;
	/** 上传键值 */
	private String uploadKey;
	
	/**
	 * Its uploadFile returns the key kept in uploadKey, which onCancel uses to stop the upload.
	 */
	private FileTransferService transferLogic;
	private MarketApi marketLogic;
	ImageAdapter imageAdapter;
	/**
	 * Holds at most nine entries; while fewer than nine pictures are chosen, the last entry is the
	 * placeholder.
	 */
	List<ImageInfo> images;
	/**
	 * Kept so that a second long-press closes the earlier confirm dialog before opening a new one.
	 */
	private Dialog confirmDialog;
	/**
	 * Attached to priceEdit in onCreate.
	 */
	private TextWatcher priceWatcher = new SubmitFleaMarketPriceWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_market);
		((TextView)getView(R.id.tv_title)).setText("发布信息");
		imageGrid = getView(R.id.submit_market_img_gridview);
		buyRadio = getView(R.id.buy_ratio);
		sellRadio = getView(R.id.sell_ratio);
		titleEdit = getView(R.id.submit_market_title_edit);
		phoneEdit = getView(R.id.submit_market_phone_edit);
		priceEdit = getView(R.id.submit_market_price_edit);
		summaryEdit = getView(R.id.submit_market_summary_edit);
		agreeBox = getView(R.id.submit_market_agree_box);
		getView(R.id.open_left).setOnClickListener(this);
		getView(R.id.buy_ratio).setOnClickListener(this);
		getView(R.id.sell_ratio).setOnClickListener(this);
		getView(R.id.submit_market_agree_box).setOnClickListener(this);
		getView(R.id.submit_market_agree_txt).setOnClickListener(this);
		getView(R.id.submit_market_btn).setOnClickListener(this);
		priceEdit.addTextChangedListener(priceWatcher);
		
		images = new ArrayList<ImageInfo>();
		// The grid starts with only the placeholder, so hasImages is false until a picture is
		// added.
		images.add(new ImageInfo());
		imageAdapter = new ImageAdapter(this, images);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(this);
		imageGrid.setOnItemLongClickListener(this);
		
		goodsInfo = new FleaMarketGoodsInfo();
		neighborhood = UserSession.getInstance().getCurNeighborhoodInfo();
	}
	@Override
	protected final void onImagePicked(Bitmap pickedBitmap, String path) {
		// With nine entries (eight pictures plus the placeholder), the pick fills the placeholder
		// itself, leaving nine pictures and no placeholder.
		if (images.size() == 9) {
			ImageInfo imageInfo = images.get(images.size() - 1);
			imageInfo.setLocalFile(new File(path));
			imageInfo.setObj(pickedBitmap);
		}else {
			int currIndex = images.size() - 1;
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setLocalFile(new File(path));
			imageInfo.setObj(pickedBitmap);
			// Otherwise the new picture goes just before the placeholder, so the placeholder stays
			// last; for example [placeholder] becomes [picture, placeholder].
			images.add(currIndex, imageInfo);
		}
		imageAdapter.setList(images, true);
	}
	
	/**
	 * 删除图片; 图片已满时末尾没有占位图, 删除后补回占位图
	 */
	static void deleteImage(SubmitFleaMarketActivity activity, int position) {
		// Fullness must be read before the removal, because afterwards the last entry could be a
		// real picture either way; for example, deleting one of nine pictures leaves eight, and a
		// placeholder is appended to make nine entries again.
		boolean isFull = activity.images.get(activity.images.size() - 1).getObj() != null;
		activity.images.remove(position);
		if (isFull) {
			activity.images.add(new ImageInfo());
		}
		activity.imageAdapter.setList(activity.images, true);
	}
	
	/**
	 * Every list shorter than nine still ends in the placeholder, so any size above 1 means at
	 * least one real picture.
	 */
	private boolean hasImages() {
		return images.size() > 1;
	}
	
	
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		case 268435466:
			dismissDialog();
			ToastUtils.showDefaultToast(SubmitFleaMarketActivity.this, "图片上传失败,请重试!");
			break;
		case 20484:
			dismissDialog();
			ToastUtils.showDefaultToast(SubmitFleaMarketActivity.this, "发布成功");
			// Sends the same what value that RentHouseSearchActivity answers with refresh(), then
			// closes the form.
			MessageManager.getInstance().sendEmptyMesage(20481);
			finish();
			break;
		case 268435465:
			// If neither radio button is checked, nothing is submitted and the progress dialog
			// stays open.
			if (buyRadio.isChecked()) {
				goodsInfo.setFleaMarketType(FleaMarketType.BUY);
				submitGoods();
			}else if (sellRadio.isChecked()) {
				goodsInfo.setFleaMarketType(FleaMarketType.SELL);
				submitGoods();
			}
			break;
		case 20485:
			dismissDialog();
			showErrorMsg(respInfo);
			break;
		}
	}
	
	/**
	 * 上传图片
	 */
	private void uploadImages() {
		// A new list on every upload, so a retry never resends files from an earlier attempt;
		// submitGoods later reads cloud ids from these same FileInfo objects.
		uploadedFiles = new ArrayList<FileInfo>();
		for (int i = 0; i < images.size(); i++) {
			if (!isPlaceholder(i)) {// 如果当前操作的图片不是占位图
				FileInfo imageFile = new FileInfo();
				imageFile.setFile(images.get(i).getLocalFile());
				imageFile.setBusinessType(FileType.FLEAMARKET.name());
				uploadedFiles.add(imageFile);
			}
		}
		// Uses startTime as the request marker and keeps the returned key so onCancel can stop
		// this upload.
		uploadKey = transferLogic.uploadFile(startTime, uploadedFiles);
	}
	
	private boolean isPlaceholder(int postion) {
		// Only the last slot can be the placeholder, and only while it has no bitmap; a full grid
		// has no placeholder.
		return postion == images.size() - 1 && images.get(postion).getObj() == null;
	}
	
	@Override
	protected final void initLogic() {
		transferLogic = LogicManager.getLogicByClass(FileTransferService.class);
		marketLogic = LogicManager.getLogicByClass(MarketApi.class);
	}
	
	
	@Override
	public void onCancel(int id, DialogInterface dialog) {
		super.onCancel(id, dialog);
		switch (id) {
		// This id matches the progress dialog shown on submit; cancelling it stops an image upload
		// if one was started, but not a submit sent without pictures.
		case 20485:
			if (hasImages()) {
				// 取消文件上传
				transferLogic.cancelFileUpload(uploadKey);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.open_left:
			finish();
			break;
		case R.id.buy_ratio:
			// 求购
			if (buyRadio.isChecked()) {
			}
			break;
		case R.id.sell_ratio:
			// 出售
			if (sellRadio.isChecked()) {
			
			}
			break;
		case R.id.submit_market_btn:
			// Checks run in order and stop at the first failure with a toast: title, title length,
			// phone, phone format, price, content, agreement.
			if (StringUtils.isNEmpty(titleEdit.getText().toString().trim())) {
				ToastUtils.showDefaultToast(SubmitFleaMarketActivity.this, "请填写标题");
				return;
			}else if (titleEdit.getText().toString().trim().length() < 3) {
				ToastUtils.showDefaultToast(SubmitFleaMarketActivity.this, "标题至少要三个字");
				return;
			}else if (StringUtils.isNEmpty(phoneEdit.getText().toString().trim())) {
				ToastUtils.showDefaultToast(SubmitFleaMarketActivity.this, "电话号码为空");
				return;
			}else if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
				ToastUtils.showDefaultToast(SubmitFleaMarketActivity.this, "亲爱的,您的手机号码格式不对喔~~");
				return;
			}else if (StringUtils.isNEmpty(priceEdit.getText().toString().trim())) {
				ToastUtils.showDefaultToast(SubmitFleaMarketActivity.this, "请填写价格");
				return;
			}else if (StringUtils.isNEmpty(summaryEdit.getText().toString().trim())) {
				ToastUtils.showDefaultToast(SubmitFleaMarketActivity.this, "请填写内容");
				return;
			}else if (!agreeBox.isChecked()) {
				ToastUtils.showDefaultToast(SubmitFleaMarketActivity.this, "请勾选我已经阅读并同意示例家园发帖规则");
				return;
			}
			if (buyRadio.isChecked()) {// 求购
				// The network check comes before the keyboard is hidden and the progress dialog is
				// shown, so an offline tap leaves the form as it was.
				if (!isNetworkAvailable()) return;
				KeyboardUtils.hideKeyboard(this);
				showDialog(20485, getString(R.string.progtxt_waiting));
				if (hasImages()) {
					uploadImages();
				}else {
					// Clearing uploadedFiles keeps cloud ids from an earlier attempt out of a buy
					// post without pictures.
					uploadedFiles = null;
					goodsInfo.setFleaMarketType(FleaMarketType.BUY);
					submitGoods();
				}
			}else if (sellRadio.isChecked()) {
				if (!isNetworkAvailable()) return;
				// Unlike a buy post, a sell post must have at least one picture.
				if (!hasImages()) {
					ToastUtils.showDefaultToast(SubmitFleaMarketActivity.this, "必须上传图片");
					return;
				}
				KeyboardUtils.hideKeyboard(this);
				showDialog(20485, getString(R.string.progtxt_waiting));
				uploadImages();
			}
			break;
		case R.id.submit_market_agree_txt:
			Bundle bundle = new Bundle();
			bundle.putString("extra_browse_title", "用户发帖协议");
			bundle.putString("extra_browse_protocol_url", "file:///android_asset/protocol/user_comment_protocol_v20150813.html");
			openActivityWithBundle(BrowseProtocolActivity.class, bundle);
			break;
		}
	}
	
	private void submitGoods() {
		// The image list is set only when files were uploaded; otherwise the product image list is
		// left as it was.
		if (CollectionUtils.isNotEmpty(uploadedFiles)) {
			List<ImageInfo> imageList = new ArrayList<ImageInfo>();
			for (FileInfo info : uploadedFiles) {
				ImageInfo imageInfo = new ImageInfo();
				imageInfo.setCloudId(info.getCloudId());
				imageList.add(imageInfo);
			}
			goodsInfo.setProductimagelist(imageList);
		}
		goodsInfo.setType(ActivityType.FLEAMARKET.getVal());
		goodsInfo.setActivityType("2");
		// The goods id is filled with the current user's id from the session.
		goodsInfo.setId(UserSession.getInstance().getUserID());
		// Requires a current neighborhood; a null one throws here, before anything is sent.
		goodsInfo.setWyId(neighborhood.getComapyanyId());
		goodsInfo.setStatus(MarketStatusType.SUBMIT);
		goodsInfo.setXqId(neighborhood.getId());
		goodsInfo.setProductName(titleEdit.getText().toString().trim());
		goodsInfo.setPhoneNum(phoneEdit.getText().toString().trim());
		goodsInfo.setPrice(priceEdit.getText().toString().trim());
		goodsInfo.setSummary(summaryEdit.getText().toString().trim());
		
		marketLogic.submitFleaMarket(goodsInfo);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the placeholder opens the picture menu; taps on real pictures are ignored.
		if (isPlaceholder(position)) {
			showPictureMenu();
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		if (!isPlaceholder(position)) {
			// Any earlier confirm dialog is closed first; the listener keeps the position of the
			// picture to delete.
			DialogUtils.dimssDialog(confirmDialog);
			confirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.ask_delet_property_Image), getString(R.string.cancel), new SubmitFleaMarketConfirmListener(this, position));
			return true;
		}
		// Long-pressing the placeholder is not consumed, so no delete is offered.
		return false;
	}
	
}
