/*
 * Lets the user rate and review a purchased item or a booked service, with up to nine attached
 * pictures, and submit it in one or two network steps. onClick checks the required fields for the
 * current kind of item, then submitEvaluation shows progress dialog 4098 and either uploads the
 * picked pictures or goes straight to submitComment. When the upload succeeds, handleMessage calls
 * submitComment, which copies each uploaded file's cloud id into the shared commentInfo and sends
 * it as an appointment comment or a goods comment. The picture list keeps an empty placeholder as
 * its last entry until it is full, and every grid handler relies on that.
 */
package cn.albeza.community.ui.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.FileType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.StoreCommentInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.logic.transfer.FileTransferService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.FullGridView;
import cn.albeza.community.ui.property.adapter.ImageAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价页面
 * 
 */
public class GoodsEvaInfoActivity extends BasicActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    EditText contentEdit; //评价内容
    private RatingBar ratingBar; //评价星级
    TextView hintView; //评价内容提示视图
    private FullGridView imageGrid; //图片列表
    private ImageView thumbnailView; //商品图片视图
    private TextView nameView; //商品名称视图
    ImageAdapter imageAdapter; //图片适配器
    /**
     * Holds the picked pictures followed by one placeholder entry whose obj is null; when a ninth
     * picture is picked it fills the placeholder, so the list never grows past nine entries.
     */
    List<ImageInfo> images; //图片列表

//---------------------- 评价信息 ----------------------
    private GoodsInfo goodsInfo; //商品信息
    private String orderId; //订单id
    private String storeId; //商家id
    private StoreCommentInfo commentInfo = new StoreCommentInfo(); //商品评论信息
    /**
     * Chooses between the appointment path and the goods path in onClick, submitComment and
     * onCancel; it stays null when the item has no name, which sends all three to the goods
     * branch.
     */
    private GlobalEnums.GoodsInfoType goodsType; //商品类型
    
//---------------------- 图片上传 ----------------------
    private String uploadRequestId; //图片上传请求id
    /**
     * Kept between the upload step and the comment step so submitComment can read each file's
     * cloud id; it is set to null when there are no pictures, so no pictures are attached.
     */
    private List<FileInfo> uploadFiles; //文件上传列表
//---------------------- 评论上传 ----------------------
    private String goodsRequestId; //商品评论请求id
    /**
     * Each request id is stored so onCancel can cancel the pending request when the progress
     * dialog is cancelled.
     */
    private String appointmentRequestId; //预约评论请求id
    
//---------------------- 逻辑相关 ----------------------
    private FileTransferService fileLogic;
    private ShopApi commentLogic;

    private Dialog confirmDialog;

//---------------------- 软键盘输入相关 ----------------------
    CharSequence pendingText; //待輸入文字
    int unusedCount; //输入改变前字符数
    int unusedIndex; //输入改变开始索引

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_goods_eva_info);

	// 顶栏
	getView(R.id.header_menu_back).setOnClickListener(this);
	((TextView) getView(R.id.header_center_tv)).setText("评价晒单");
	getView(R.id.submit_btn).setOnClickListener(this);

	contentEdit = (EditText) getView(R.id.content_edt);
	hintView = (TextView) getView(R.id.content_hint_tv);
	imageGrid = (FullGridView) getView(R.id.image_gridview);
	thumbnailView = (ImageView) getView(R.id.thumbnail_productimg_iv);
	nameView = (TextView) getView(R.id.product_name);
	ratingBar = (RatingBar) getView(R.id.ratingBar);
	
	Bundle bundle = getIntent().getExtras();
	if (CollectionUtils.isNotEmpty(bundle)) {
	    // goodsInfo comes from the serialized entry under extra_store_info and is read only when
	    // extras are present.
	    goodsInfo = (GoodsInfo) bundle.get("extra_store_info");
	    storeId = bundle.getString("extra_store_id");
	    orderId = bundle.getString("extra_order_id");
	}
	
	// 商品信息
	if (CollectionUtils.isNotEmpty(goodsInfo)) {
	    if (CollectionUtils.isNotEmpty(goodsInfo.getName())) {
		nameView.setText(goodsInfo.getName());
		goodsType = goodsInfo.getGoodsInfoType();
	    }else {
		nameView.setText(R.string.text_none);
	    }
	}

	// 图片列表
	images = new ArrayList<ImageInfo>();
	// The list starts with only the placeholder, which the grid shows as the cell that opens the
	// picture menu.
	images.add(new ImageInfo());
	imageAdapter = new ImageAdapter(this, images);
	imageGrid.setAdapter(imageAdapter);
	imageGrid.setOnItemClickListener(this);
	imageGrid.setOnItemLongClickListener(this);

	// 评价内容
	contentEdit.addTextChangedListener(new GoodsEvaInfoTextWatcher(this));
    }

    /**
     * 提交评价，有图片时先上传图片
     */
    private void submitEvaluation() {
	// Submission goes ahead only when the network is available.
	if (isNetworkAvailable()) {
	    //隐藏软键盘
	    KeyboardUtils.hideKeyboard(this);
	    // 显示进度框
	    showDialog(4098, "提交评价中");
	    if (hasImages()) {
		uploadFiles = new ArrayList<FileInfo>();
		FileInfo fileInfo = null;
		for (int i = 0; i < images.size(); i++) {
		    // Skips the trailing placeholder; a full list of nine has none, so all nine pictures
		    // are uploaded.
		    if (!isPlaceholder(i)) {
			fileInfo = new FileInfo();
			fileInfo.setFile(images.get(i).getLocalFile());
			fileInfo.setBusinessType(FileType.SHOPPING.name());
			uploadFiles.add(fileInfo);
		    }
		}
		// 上传图片
		uploadRequestId = fileLogic.uploadFile(startTime, uploadFiles);
	    } else {
		uploadFiles = null;
		submitComment();
	    }
	}

    }

    /**
     * 上传评论，带图片时,图片上传完后调用此方法
     */
    private void submitComment() {
	// 上传评论
	if (CollectionUtils.isNotEmpty(uploadFiles)) {
	    // Each uploaded file becomes an ImageInfo carrying only its cloud id, in the same order as
	    // the pictures.
	    List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
	    ImageInfo imageInfo = null;
	    for (FileInfo fileInfo : uploadFiles) {
		imageInfo = new ImageInfo();
		imageInfo.setCloudId(fileInfo.getCloudId());
		imageInfos.add(imageInfo);
	    }
	    commentInfo.setImageInfo(imageInfos);
	} 
	// Appointments are sent as store comments keyed by merchant and service ids; any other type is
	// sent as a goods comment tied to the product and the order item.
	if (goodsType ==  GlobalEnums.GoodsInfoType.APPOINTMENT) {
	    commentInfo.setStoreId(goodsInfo.getMerchantId());
	    Logger.e("GoodsEvaInfoActivity", "StoreId = "+storeId);
	    commentInfo.setUserId(UserSession.getInstance().getUserID());
	    commentInfo.setServerId(goodsInfo.getServerId());
	    commentInfo.setProductRate(ratingBar.getRating());
	    commentInfo.setDescription(contentEdit.getText().toString());
	    commentInfo.setStoreType(goodsInfo.getType());
	    appointmentRequestId = commentLogic.submitStoreCommentInfo(commentInfo);
	} else {
	    commentInfo.setProductId(goodsInfo.getId());
	    commentInfo.setCommentatorId(UserSession.getInstance().getUserID());
	    commentInfo.setProductRate(ratingBar.getRating());
	    commentInfo.setContent(contentEdit.getText().toString());
	    commentInfo.setOrderItemId(orderId);
	    goodsRequestId = commentLogic.submitGoodsCommentInfo(commentInfo);
	}
    }

    @Override
    protected final void handleMessage(Message msg) {
	super.handleMessage(msg);
	RespInfo respInfo = getRespInfo(msg);
	// Comment failures dismiss the dialog and show the error while keeping the screen open for
	// another try; comment success shows a toast and closes the screen.
	switch (msg.what) {
	    //评论上传
	    case 1610612772: // 上传失败
		dismissDialog();
		showErrorMsg(respInfo);
		break;
	    case 1610612771: // 上传成功
		dismissDialog();
		ToastUtils.showDefaultToast(this, "发表成功");
		finish();
		break;
	    case 1610612791:
		dismissDialog();
		showErrorMsg(respInfo);
		break;
	    case 1610612790: // 上传成功
		dismissDialog();
		ToastUtils.showDefaultToast(this, "发表成功");
		finish();
		break;
	    //图片上传
	    case 268435466: // 上传失败
		// A failed picture upload stops before the comment is sent, so nothing is posted.
		dismissDialog();
		ToastUtils.showDefaultToast(this, "图片上传失败,请重试!");
		break;
	    case 268435465: // 上传成功
		// Picture upload success chains into the comment request while the same progress dialog is
		// still showing.
		submitComment();
		break;
	    default:
		break;
	}
    }

    @Override
    protected final void initLogic() {
	commentLogic = LogicManager.getLogicByClass(ShopApi.class);
	fileLogic = LogicManager.getLogicByClass(FileTransferService.class);
    }

    @Override
    public void onCancel(int id, DialogInterface dialog) {
	super.onCancel(id, dialog);
	switch (id) {
	    case 4098:
		// Besides any picture upload, the comment request whose id matches the current goods type
		// is cancelled.
		if (hasImages()) {
		    // 取消未完成的请求
		    fileLogic.cancelFileUpload(uploadRequestId);
		}
		if (goodsType == GlobalEnums.GoodsInfoType.APPOINTMENT) {
		    commentLogic.cancelRequest(appointmentRequestId);
		} else {
		    commentLogic.cancelRequest(goodsRequestId);
		}
		break;

	    default:
		break;
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	    case R.id.header_menu_back: // 返回
		finish();
		break;
	    case R.id.submit_btn: // 提交
		//检验评价消息参数
		if (goodsType == GlobalEnums.GoodsInfoType.APPOINTMENT) {
		    if (StringUtils.isNEmpty(UserSession.getInstance()
				.getUserID())) {
			ToastUtils.showDefaultToast(this, "用户ID为空");
			return;
		    }
		    if (StringUtils.isNEmpty(goodsInfo.getServerId())) {
			ToastUtils.showDefaultToast(this, "服务ID为空");
			return;
		    }
		    if (ratingBar.getRating()==0) {
			ToastUtils.showDefaultToast(this, "请打分");
			return;
		    }
		    if (StringUtils.isNEmpty(contentEdit.getText().toString())) {
			ToastUtils.showDefaultToast(this, "评价内容为空");
			return;
		    }
		    if (StringUtils.isNEmpty(goodsInfo.getType())) {
			ToastUtils.showDefaultToast(this, "服务类型为空");
			return;
		    }
		    submitEvaluation();
		} else {
		    if (StringUtils.isNEmpty(goodsInfo.getId())) {
			ToastUtils.showDefaultToast(this, "商品ID为空");
			return;
		    }
		    if (StringUtils.isNEmpty(UserSession.getInstance().getUserID())) {
			ToastUtils.showDefaultToast(this, "用户ID为空");
			return;
		    }
		    if (ratingBar.getRating()==0) {
			ToastUtils.showDefaultToast(this, "请打分");
			return;
		    }
		    if (StringUtils.isNEmpty(contentEdit.getText().toString())) {
			ToastUtils.showDefaultToast(this, "评价内容为空");
			return;
		    }
		    if (StringUtils.isNEmpty(orderId)) {
			ToastUtils.showDefaultToast(this, "订单ID为空");
			return;
		    }
		    submitEvaluation();
		}
		break;
	}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// Only the trailing placeholder opens the picture menu; taps on real pictures do nothing.
	if (isPlaceholder(position)) {
	    showPictureMenu();
	}
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
	if (!isPlaceholder(position)) {
	    // Any earlier confirm dialog is dismissed first so only one is open; returning true
	    // consumes the long press.
	    DialogUtils.dimssDialog(confirmDialog);
	    confirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.dialog_title_tip),
		    getString(R.string.confirm_delete_picture), new GoodsEvaConfirmListener(this, position));
	    return true;
	}
	return false;
    }

    /**
     * 删除图片，列表已满时补回添加图片的占位项
     */
    void removeImage(int position) {
	// The list is full when its last entry holds a bitmap. Example: with nine pictures, removing
	// position 3 leaves eight and a new placeholder is appended, giving nine entries again; with
	// fewer pictures the existing placeholder stays last.
	boolean full = images.get(images.size() - 1).getObj() != null;
	images.remove(position);
	if (full) {
	    images.add(new ImageInfo());
	}
	imageAdapter.setList(images, true);
    }

    private boolean isPlaceholder(int index) {
	// Only the last entry can be the placeholder, and only while its obj is null.
	return index == images.size() - 1 && images.get(index).getObj() == null;
    }

    @Override
    protected final void onImagePicked(Bitmap finalBitmap, String tempfile) {
	// With nine entries the last one is filled in place and the list becomes full; otherwise the
	// picture is inserted just before the placeholder. Example: [a, placeholder] becomes [a, b,
	// placeholder].
	if (this.images.size() == 9) {
	    ImageInfo img = this.images.get(images.size() - 1);
	    img.setLocalFile(new File(tempfile));
	    img.setObj(finalBitmap);
	} else {
	    int index = images.size() - 1;
	    ImageInfo info = new ImageInfo();
	    info.setLocalFile(new File(tempfile));
	    info.setObj(finalBitmap);
	    this.images.add(index, info);
	}
	imageAdapter.setList(this.images, true);
    }

    private boolean hasImages() {
	// More than one entry means at least one real picture besides the placeholder, or a full list.
	return images.size() > 1;
    }
}
