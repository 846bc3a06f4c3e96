/*
 * Collects a market listing (rent, seek or buy) from a form with up to nine photos, checks the
 * fields, uploads the photos and submits the listing. onClick checks the fields in a fixed order.
 * It then shows a cancellable wait dialog and either starts an upload through uploadImages or, for
 * a seek listing without photos, calls submitHouse directly. handleMessage reacts to replies: one
 * message runs submitHouse for the checked type, and others close the screen, show an error or
 * report a failed upload. The images list ends with an empty add slot unless nine photos fill it.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.ActivityType;
import cn.albeza.community.common.GlobalEnums.CityType;
import cn.albeza.community.common.GlobalEnums.FileType;
import cn.albeza.community.common.GlobalEnums.HouseTabType;
import cn.albeza.community.common.GlobalEnums.MarketStatusType;
import cn.albeza.community.logic.api.market.data.model.RentHouseRelseseInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.market.MarketApi;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.logic.transfer.FileTransferService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.FullGridView;
import cn.albeza.community.ui.basic.view.dialog.MenuDialog;
import cn.albeza.community.ui.common.BrowseProtocolActivity;
import cn.albeza.community.ui.property.adapter.ImageAdapter;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.MenuUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.MessageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleaseInformationaActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private MarketApi marketLogic;
	private FullGridView imageGrid;
	private RadioButton rentRadio, seekRadio, buyRadio;
	TextView cityText;
	private EditText titleEdit, phoneEdit, contentEdit;
	EditText priceEdit;
	/**
	 * Built with a reference to this activity and attached to priceEdit in onCreate.
	 */
	private TextWatcher priceWatcher = new ReleaseInformationPriceWatcher(this);
	private TextView priceLabel;
	private CheckBox agreeCheckBox;
	ImageAdapter imageAdapter;
	/**
	 * Holds the photos in pick order followed by an empty ImageInfo that serves as the add button.
	 * The same list is handed to imageAdapter and refreshed through setList after every change.
	 */
	List<ImageInfo> images;
	private String cityId;
	/**
	 * Compared against "1", "2" and "3" in submitHouse; no other value selects a city there.
	 */
	String cityType;
	private Dialog confirmDialog;
	private EditText titleHintView;
	private EditText contentHintView;
	private RentHouseRelseseInfo houseInfo;
	/**
	 * Returned by uploadFile and passed to cancelFileUpload when the wait dialog is cancelled.
	 */
	private String uploadTaskId;
	/**
	 * Files of the latest upload, read back in submitHouse for their cloud ids. Set to null for a
	 * seek listing sent without photos.
	 */
	private List<FileInfo> uploadFiles;
	private FileTransferService fileLogic;
	private NeighborhoodInfo neighborhood;

	// 删除图片；删除前最后一项是图片（没有添加按钮）时，补回添加按钮
	static void removeImage(ReleaseInformationaActivity activity, int position) {
		// Must be read before the removal. Example: nine photos and no add slot, remove position
		// 3, leaving eight photos; the add slot is appended, giving size 9.
		boolean wasFull = activity.images.get(activity.images.size() - 1).getObj() != null;
		activity.images.remove(position);
		if (wasFull) {
			activity.images.add(new ImageInfo());
		}
		activity.imageAdapter.setList(activity.images, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_information);
		((TextView)getView(R.id.title_text)).setText("发布信息");
		imageGrid=getView(R.id.activity_house_image);
		rentRadio=getView(R.id.release_rent);
		seekRadio=getView(R.id.release_seek);
		buyRadio=getView(R.id.release_buy);
		cityText=getView(R.id.tv_city);
		titleEdit=getView(R.id.release_title_edit);
		phoneEdit=getView(R.id.release_phone_edit);
		priceEdit=getView(R.id.release_price_edit);
		contentEdit=getView(R.id.release_content_edit);
		priceLabel=getView(R.id.release_label_price);
		agreeCheckBox=getView(R.id.activity_agree);
		
		// These look up the same ids as titleEdit and contentEdit, so hints set through them
		// appear in those two fields.
		titleHintView=getView(R.id.release_title_edit);
		contentHintView=getView(R.id.release_content_edit);
		
		getView(R.id.title_left_button).setOnClickListener(this);
		getView(R.id.release_btn).setOnClickListener(this);
		getView(R.id.release_rent).setOnClickListener(this);
		getView(R.id.release_seek).setOnClickListener(this);
		getView(R.id.release_buy).setOnClickListener(this);
		getView(R.id.activity_agree).setOnClickListener(this);
		getView(R.id.tv_select_city).setOnClickListener(this);
		getView(R.id.tv_agree).setOnClickListener(this);
		priceEdit.addTextChangedListener(priceWatcher);
		// The grid starts with only the add slot, so it shows just the add button.
		images=new ArrayList<ImageInfo>();
		images.add(new ImageInfo());
		imageAdapter=new ImageAdapter(this, images);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(this);
		imageGrid.setOnItemLongClickListener(this);
		houseInfo=new RentHouseRelseseInfo();
		// Read once here; submitHouse takes the property and neighborhood ids from it.
		neighborhood=UserSession.getInstance().getCurNeighborhoodInfo();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the add slot opens the picture menu; taps on photos do nothing.
		if (isAddPosition(position)) {
			showPictureMenu();
		}

	}
	// 最后一项且没有图片时，是添加按钮
	private  boolean isAddPosition(int position){
		return  (position==images.size()-1)&&(images.get(position).getObj()==null);
	}

	@Override
	public  boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The add slot leaves the long press unhandled. A photo gets a delete confirmation that
		// carries its position.
		if (isAddPosition(position)) {
			return false;
		}
		// Closes any earlier confirmation first, so at most one is open.
		DialogUtils.dimssDialog(confirmDialog);
		confirmDialog = DialogUtils.showConfirmDialog(this,
				getString(R.string.prompt_delete_pic),
				getString(R.string.ok),
				new ReleaseInformationConfirmListener(this, position));
		return true;
	}
	
	@Override
	protected final void onImagePicked(Bitmap bm,String fileName) {
		// Size 9 means eight photos plus the add slot, so the new photo fills the add slot and the
		// grid is capped at nine photos. Otherwise it goes just before the add slot: with size 3,
		// p is 2, the photo lands at index 2 and the add slot moves to 3.
		if(images.size()==9){
			ImageInfo image = images.get(images.size()-1);
			image.setLocalFile(new File(fileName));
			image.setObj(bm);
		}else{
			int p=images.size()-1;
			ImageInfo image=new ImageInfo();
			image.setLocalFile(new File(fileName));
			image.setObj(bm);
			images.add(p,image);
		}
		imageAdapter.setList(images,true);
	}

	/**
	 * Because the add slot takes one entry, more than one entry means at least one photo; a full
	 * grid of nine photos also passes.
	 */
	private boolean hasImages(){
		return images.size()>1;
	}
	private void uploadImages() {
		uploadFiles = new ArrayList<FileInfo>();
		for (int i = 0; i < images.size(); i++) {
			// Skips the add slot; each photo's local file is tagged HOUSESALE.
			if(!isAddPosition(i)){
				FileInfo fileInfo = new FileInfo();
				fileInfo.setFile(images.get(i).getLocalFile());
				fileInfo.setBusinessType(FileType.HOUSESALE.name());
				uploadFiles.add(fileInfo);	
			}
			
		}
		// The task id is kept so that cancelling the wait dialog can stop this upload.
		uploadTaskId = fileLogic.uploadFile(startTime, uploadFiles);// 开始上传
	}
	
	private void submitHouse() {
		// With no upload files, no image list is set on houseInfo.
		if(CollectionUtils.isNotEmpty(uploadFiles)){
		List<ImageInfo> fileList =new ArrayList<ImageInfo>();
		ImageInfo imageInfo;
		  for (FileInfo fileInfo : uploadFiles) {
			  imageInfo=new ImageInfo();
		        // Only the cloud id is carried over from each uploaded file.
		        imageInfo.setCloudId(fileInfo.getCloudId());
		        fileList.add(imageInfo);
		    }
        houseInfo.setProductimagelist(fileList);
		}

		// Type and activity type are RENTHOUSE for all three listing kinds; only the house tab
		// type set by the caller tells them apart.
		houseInfo.setType(ActivityType.RENTHOUSE.getVal());
		houseInfo.setStatus(String.valueOf(MarketStatusType.SUBMIT.getVal()));
		houseInfo.setActivityType(ActivityType.RENTHOUSE.getVal());
		houseInfo.setId(UserSession.getInstance().getUserID());
		houseInfo.setWyId(neighborhood.getComapyanyId());	
		houseInfo.setXqId(neighborhood.getId());
		// Maps the city choice to a city id. For example, "2" gives CityType.CITYZS's id. Any
		// other value leaves cityId as it was, which starts as null.
		if (cityType.equals("1")) {
			cityId = CityType.CITYSZ.getCityId();
		} else if (cityType.equals("2")) {
			cityId = CityType.CITYZS.getCityId();
		} else if (cityType.equals("3")) {

			cityId = CityType.CITYFS.getCityId();
		}
		houseInfo.setCityid(cityId);
		// Values are trimmed, matching the trimmed checks in onClick.
		houseInfo.setProductName(titleEdit.getText().toString().trim());
		houseInfo.setPhoneNum(phoneEdit.getText().toString().trim());
		houseInfo.setPrice(priceEdit.getText().toString().trim());
		houseInfo.setSummary(contentEdit.getText().toString().trim());
		
		marketLogic.submitRenthouseRelsese(houseInfo);
	}
	
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo data = getRespInfo(msg);
		switch (msg.what) {
		// Closes the wait dialog, confirms success, sends the empty message 20481 and closes the
		// form.
		case 20486:
			dismissDialog();
			ToastUtils.showDefaultToast(this, "发布成功");
			MessageManager.getInstance().sendEmptyMesage(20481);
			this.finish();
			break;
		case 20487:
			dismissDialog();
			showErrorMsg(data);
			break;
		// Picks the house tab type from the checked radio button before submitting; the three
		// branches differ only in that type.
		case 268435465:
			if(rentRadio.isChecked()){
				houseInfo.setHouseTabType(HouseTabType.RENT_HOUSE);
				submitHouse();
			}else if(seekRadio.isChecked()){
				houseInfo.setHouseTabType(HouseTabType.QZ_HOUSE);
				submitHouse();
			}else if(buyRadio.isChecked()){
				houseInfo.setHouseTabType(HouseTabType.BUY_HOUSE);
				submitHouse();
			}
			break;
		case 268435466:
			// After this, the form stays open and the release button can be pressed again.
			dismissDialog(); // 关闭等待动画
			ToastUtils.showDefaultToast(this,
					"图片上传失败,请重试!");
			break;

		default:
			break;
		}
	}
	@Override
	protected final void initLogic() {
		// Both services are fetched here; uploadImages and submitHouse rely on them being set.
		fileLogic = LogicManager.getLogicByClass(FileTransferService.class);
		marketLogic = LogicManager.getLogicByClass(MarketApi.class);
	}
	@Override
	public void onCancel(int what, DialogInterface dialog) {
		super.onCancel(what, dialog);
		switch (what) {
		// 20485 is the id of the wait dialog shown in onClick. The upload is cancelled only when
		// photos exist, since a seek listing without photos starts no upload.
		case 20485:
			if (hasImages()) {
				fileLogic.cancelFileUpload(uploadTaskId);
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
		case R.id.title_left_button:
			this.finish();
			break;
		case  R.id.tv_agree:
			// Opens the posting rules page from a local asset in the protocol viewer.
			Bundle bundle = new Bundle();
			bundle.putString("extra_browse_title", "用户发帖协议");
			bundle.putString(
					"extra_browse_protocol_url",
					"file:///android_asset/protocol/user_comment_protocol_v20150813.html");
			openActivityWithBundle(BrowseProtocolActivity.class, bundle);
			break;
		case  R.id.tv_select_city:
			List<MenuItemInfo> cityItems = MenuUtils.getTypeListForCity(this);
			// The chosen item is handled by ReleaseInformationMenuListener, which receives this
			// activity.
			MenuDialog cityDialog = new MenuDialog(this, cityItems, new ReleaseInformationMenuListener(this));
			cityDialog.show();
			break;
		// Each type button changes the price label and the hints. Rent and buy share the title and
		// content hints, and seek has its own.
		case R.id.release_rent:
			rentRadio.isChecked();
			priceLabel.setText(R.string.price_real_life);
			titleHintView.setHint(R.string.release_intent_title_hint);
			priceEdit.setHint("您的理想成交价，面议为“0”");
			contentHintView.setHint(R.string.release_intent_content_hint);
			break;
		case R.id.release_seek:
			seekRadio.isChecked();
			priceLabel.setText(R.string.price_real_life);
			titleHintView.setHint(R.string.release_seek_title_hint);
			priceEdit.setHint("您能接受的成交价，面议为“0”");
			contentHintView.setHint(R.string.release_seek_content_hint);
			break;
		case R.id.release_buy:
			buyRadio.isChecked();
			priceLabel.setText(R.string.price_real_life_buy);
			titleHintView.setHint(R.string.release_intent_title_hint);
			priceEdit.setHint("您的理想成交价，面议为“0”");
			contentHintView.setHint(R.string.release_intent_content_hint);
			break;
			
		case R.id.release_btn:
			// Checks stop at the first failure with a toast, in this order: city, title present,
			// title at least three characters ("ab" fails), phone present, phone format, price,
			// content, agreement box.
			if(StringUtils.isEmpty(cityText.getText().toString())){
				ToastUtils.showDefaultToast(this, "请选择房源所在城市");
			}else if(StringUtils.isNEmpty(titleEdit.getText().toString().trim())){
				ToastUtils.showDefaultToast(this, "请填写标题");
			}else if(titleEdit.getText().toString().trim().length()<3){
				ToastUtils.showDefaultToast(this, "标题至少要三个字");
			}else if(StringUtils.isNEmpty(phoneEdit.getText().toString().trim())){
				ToastUtils.showDefaultToast(this, "电话号码为空");
			}else if(!StringUtils.isPhoneNumber(phoneEdit.getText().toString().trim())){
				ToastUtils.showDefaultToast(this, "亲爱的,您的手机号码格式不对喔~~");
			}else if(StringUtils.isNEmpty(priceEdit.getText().toString().trim())){
				ToastUtils.showDefaultToast(this, "请填写价格");
			}else if(StringUtils.isNEmpty(contentEdit.getText().toString().trim())){
				ToastUtils.showDefaultToast(this, "请填写内容");
			}else if(!agreeCheckBox.isChecked()){
				ToastUtils.showDefaultToast(this, "请勾选我已经阅读并同意邻里家园发帖规则");
			}else{
				// A seek listing does not need photos. Without photos, uploadFiles is cleared so
				// submitHouse sends no image list left over from an earlier attempt.
				if(seekRadio.isChecked()){
					if (!isNetworkAvailable()) {
						return;
					}
					KeyboardUtils.hideKeyboard(this);
					showDialog(20485, getString(R.string.label_in_upgrade_processing));
					if (hasImages()) {
						uploadImages();
					} else {
						uploadFiles = null;
						houseInfo.setHouseTabType(HouseTabType.QZ_HOUSE);
						submitHouse();
					}
					return;
				}
				// Rent and buy listings need at least one photo and always go through uploadImages
				// first.
				if (rentRadio.isChecked()) {
				if (!isNetworkAvailable()) {
					return;
				}
				if (!hasImages()) {
					ToastUtils.showDefaultToast(this, "至少上传一张图片");
					return;
				}
					KeyboardUtils.hideKeyboard(this);
					showDialog(20485, getString(R.string.label_in_upgrade_processing));
						uploadImages();
				return;
			}
				if (buyRadio.isChecked()) {
					if (!isNetworkAvailable()) {
						return;
					}
					if (!hasImages()) {
						ToastUtils.showDefaultToast(this, "至少上传一张图片");
						return;
					}
						KeyboardUtils.hideKeyboard(this);
						showDialog(20485, getString(R.string.label_in_upgrade_processing));
						uploadImages();
					return;
				}
		}
		}
		
	}
}
