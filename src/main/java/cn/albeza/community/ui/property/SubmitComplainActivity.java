/*
 * Collects a property complaint with up to nine photos and submits it in one or two network steps.
 * onCreate fills in the neighborhood from the session and the reporter's name and phone from the
 * user profile. It also seeds the photo grid with a single empty ImageInfo that acts as the add
 * button. Neighborhood and complaint-type lists are fetched on first tap and cached for later
 * menus. On submit, photos are uploaded first, and the upload-success message triggers
 * submitComplain; its success message opens ConfirmComplainActivity with the order id. Each
 * progress dialog's id lets onCancel cancel the matching request.
 */
package cn.albeza.community.ui.property;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.logic.api.property.data.model.ComplainTypeInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.logic.transfer.FileTransferService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.FullGridView;
import cn.albeza.community.ui.basic.view.dialog.MenuDialog;
import cn.albeza.community.ui.property.adapter.ImageAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交投诉
 */
public class SubmitComplainActivity extends BasicActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    TextView communityText, facilityText;
    private EditText contentEdit, nameEdit, phoneEdit;
    private Button submitButton;
    private FullGridView imageGrid;

    /**
     * Timestamp string set at construction and refreshed before each neighborhood request. Only
     * neighborhood responses whose invoker equals it are applied, so replies to an older request
     * are ignored.
     */
    private String requestTag;
    /**
     * These ids are returned by the logic services and kept so that onCancel can cancel the
     * request matching a cancelled dialog.
     */
    private String neighborhoodRequestId;
    private String complainTypeRequestId;
    private String uploadRequestId;
    private String submitRequestId;
    private String orderId;
    /**
     * The neighborhood the complaint is filed under. It starts as the session's current one, and
     * submitComplain reads its company id and house, so it must be non-null by then.
     */
    private NeighborhoodInfo neighborhood;
    private List<NeighborhoodInfo> neighborhoods;
    private List<ComplainTypeInfo> complainTypes;
    private Dialog confirmDialog;
    /**
     * Photo grid model: the picked images followed by one entry with a null obj that acts as the
     * add button. The exception is when nine images fill the grid, and then there is no add
     * button.
     */
    List<ImageInfo> imageList;
    ImageAdapter imageAdapter;
    private PropertyService complainLogic;
    private FileTransferService fileLogic;
    /**
     * Files of the last upload, which submitComplain turns into cloud ids. The no-photo path
     * resets it to null so an earlier upload is not attached.
     */
    private List<FileInfo> fileInfos;
    /**
     * Created once in onCreate and reused across submit attempts, which is why the no-photo path
     * clears its image info.
     */
    ComplainInfo complainInfo;

    public SubmitComplainActivity() {
        // Gives requestTag a value before any request, so the equals checks in handleMessage never
        // see null.
        requestTag = String.valueOf(System.currentTimeMillis());
    }

    // -------------------------------------------------------------------------------------------------------
    /**
     * 删除指定位置的图片,图片已满时补回加号
     */
    static void removeImage(SubmitComplainActivity activity, int position) {
        // Fullness is read before removing: a non-null obj in the last slot means nine images and
        // no add button. Example: with nine images, removing position 3 leaves eight, and a new
        // empty ImageInfo is appended as the add button. With fewer images the last entry is
        // already the add button and stays.
        boolean isFull = activity.imageList.get(activity.imageList.size() - 1).getObj() != null;
        activity.imageList.remove(position);
        if (isFull) {
            activity.imageList.add(new ImageInfo());
        }
        activity.imageAdapter.setList(activity.imageList, true);
    }

    @Override
    public void onCancel(int requestId, DialogInterface dialog) {
        super.onCancel(requestId, dialog);
        // Each progress dialog id matches one request: the neighborhood list, the complaint types,
        // or the submission, which may still be uploading. For the submission, the upload is
        // cancelled only when photos exist, and the submit request is cancelled either way.
        switch (requestId) {
            case 20481:
                complainLogic.cancelRequest(neighborhoodRequestId);
                break;
            case 20482:
                complainLogic.cancelRequest(complainTypeRequestId);
                break;
            case 20484:
                if (hasImages()) {
                    fileLogic.cancelFileUpload(uploadRequestId);
                }
                complainLogic.cancelRequest(submitRequestId);
                break;
            default:
                break;
        }
    }

    // -------------------------------------------------------------------------------------------------------
    @Override
    protected final void onImagePicked(Bitmap bitmap, String filePath) {

        // Nine entries while a pick is possible means eight images plus the add button, so the
        // add-button entry itself is filled and the grid has no add button left. Otherwise the new
        // image goes just before the add button: [A, B, +] has size 3, so C is inserted at 2,
        // giving [A, B, C, +].
        if (imageList.size() == 9) {
            ImageInfo oldImageInfo = imageList.get(imageList.size() - 1);
            oldImageInfo.setLocalFile(new File(filePath));
            oldImageInfo.setObj(bitmap);
        } else {
            int position = imageList.size() - 1;
            ImageInfo newImageInfo = new ImageInfo();
            newImageInfo.setLocalFile(new File(filePath));
            newImageInfo.setObj(bitmap);
            imageList.add(position, newImageInfo);
        }

        imageAdapter.setList(imageList, true);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            // 获取投诉类型成功
            case 1342177291: {
                // The fetched types are cached in complainTypes and the menu opens straight away.
                // A null response only closes the dialog.
                dismissDialog();
                if (respInfo != null) {
                    complainTypes = (List<ComplainTypeInfo>) respInfo.getData();
                    showComplainTypeMenu();
                }
                break;
            }
            // 获取投诉类型失败
            case 1342177292: {
                dismissDialog();
                showErrorMsg(respInfo);
                break;
            }

            // 图片上传成功
            case 268435465: {

                // The upload succeeded, so the submission runs with the same progress dialog still
                // open; that dialog is closed when the submit result arrives.
                submitComplain();

                break;
            }

            // 图片上传失败
            case 268435466: {
                // The complaint itself is not sent when the upload fails, so the user has to
                // submit again.
                dismissDialog();
                ToastUtils.showDefaultToast(this, "图片上传失败,请重试!");

                break;
            }

            // 投诉提交成功
            case 1342177289:

                // An empty order id closes the dialog but leaves the user on this form without a
                // message.
                dismissDialog();
                orderId = (String) respInfo.getData();
                if (CollectionUtils.isNotEmpty(orderId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_submit_orderid", orderId);
                    // The order id goes to ConfirmComplainActivity under extra_submit_orderid, and
                    // this form is then finished.
                    openActivityWithBundle(ConfirmComplainActivity.class, bundle);
                    ToastUtils.showDefaultToast(this,
                            "您的投诉提交成功啦,记得别忘记投诉单号喔!您的投诉单号是：" + orderId);
                    finish();
                }

                break;

            // 投诉提交失败
            case 1342177290:

                dismissDialog();
                showErrorMsg(respInfo);
                break;

            // 获取小区列表成功
            case 1342177303:
                onNeighborhoodsLoaded(respInfo);
                break;
            // 获取小区列表失败
            case 1342177304:
                // Same invoker check as the success path, so failures tagged for another request
                // do not close this screen's dialog.
                if (respInfo != null && requestTag.equals(respInfo.getInvoker())) {
                    dismissDialog();
                    showErrorMsg(respInfo);
                }
                break;
        }

    }

    private void onNeighborhoodsLoaded(RespInfo respInfo) {
        // Responses are matched to the latest request by requestTag. Stale or foreign ones are
        // dropped without closing the dialog.
        if (respInfo != null && requestTag.equals(respInfo.getInvoker())) {
            dismissDialog();
            this.neighborhoods = (List<NeighborhoodInfo>) respInfo.getData();
            if (CollectionUtils.isNotEmpty(this.neighborhoods)) {
                // Walks backward so that removing index i does not shift entries not yet visited.
                // Entries that are null, not bound, or lack complaint-view permission are removed
                // from the response list itself.
                for (int i = this.neighborhoods.size() - 1; i >= 0; i--) {
                    NeighborhoodInfo neighborhood = this.neighborhoods.get(i);
                    // 去除没有投诉权限的小区
                    if (neighborhood == null || !neighborhood.isBinded()
                            || !neighborhood.getPermissionInfo().isCanViewComplain()) {
                        this.neighborhoods.remove(i);
                    }
                }

                // If filtering removed every entry, showNeighborhoodMenu finds the list empty and
                // does nothing, and no toast is shown. The next tap then fetches the list again.
                showNeighborhoodMenu();
            } else {
                ToastUtils.showDefaultToast(this, "暂无小区列表数据!");
            }

        }
    }

    @Override
    protected final void initLogic() {
        complainLogic = LogicManager.getLogicByClass(PropertyService.class);
        fileLogic = LogicManager.getLogicByClass(FileTransferService.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.neighborhood_layout:

                // A non-empty cached list opens the menu directly. Otherwise one page is
                // requested: up to 1000 neighborhoods for the current member, ordered by id
                // ascending.
                if (CollectionUtils.isNotEmpty(neighborhoods)) {
                    showNeighborhoodMenu();
                } else {

                    if (isNetworkAvailable()) {
                        showDialog(20481, "获取小区列表中...");
                        QueryInfo queryInfo = new QueryInfo();
                        queryInfo.setPageNumber(1);
                        queryInfo.setPageSize(1000);
                        queryInfo.setOrderBy("id");
                        queryInfo.setOrderType("asc");
                        Map<String, String> queryKeyMap = new HashMap<String, String>();
                        queryKeyMap.put("memberId", UserSession.getInstance().getUserID());
                        queryInfo.setKeyMap(queryKeyMap);
                        // A fresh tag is made for each request, so only this request's response
                        // passes the invoker check.
                        requestTag = String.valueOf(System.currentTimeMillis());
                        neighborhoodRequestId = complainLogic.getMyXqList(requestTag, queryInfo);
                    }
                }
                break;
            case R.id.instrument_layout:
                // Complaint types are cached after the first fetch in the same way.
                if (CollectionUtils.isNotEmpty(complainTypes)) {

                    showComplainTypeMenu();
                } else {

                    if (isNetworkAvailable()) {
                        KeyboardUtils.hideKeyboard(this);
                        showDialog(20482, "获取投诉类型中...");
                        complainTypeRequestId = complainLogic.getComplainType("1");
                    }
                }
                break;

            case R.id.submit_btn:

                // Checks run in order and stop at the first failing field, each with its own
                // toast. The content must be at least 5 characters of untrimmed text, and only the
                // phone number is trimmed before its empty check.
                if (StringUtils.isNEmpty(communityText.getText().toString())) {

                    ToastUtils.showDefaultToast(this, "亲爱的忘记勾选投诉小区了啦!");
                    break;
                } else if (StringUtils.isNEmpty(facilityText.getText().toString())) {
                    ToastUtils.showDefaultToast(this, "亲爱的忘记勾选投诉设施了啦!");
                } else if (StringUtils.isNEmpty(contentEdit.getText().toString())
                        || contentEdit.getText().length() < 5) {
                    ToastUtils.showDefaultToast(this, "亲爱的.投诉内容最少要5个字喔!");
                } else if (StringUtils.isNEmpty(nameEdit.getText().toString())) {
                    ToastUtils.showDefaultToast(this, "亲爱的,您叫什么名字呢?");
                } else if (StringUtils.isNEmpty(phoneEdit.getText().toString().trim())) {
                    ToastUtils.showDefaultToast(this, "亲爱的,您的手机号码不能为空喔~~");
                } else if (isNetworkAvailable()) {
                    KeyboardUtils.hideKeyboard(this);
                    showDialog(20484, getString(R.string.submit_data));

                    // hasImages chooses between two paths. With photos, the upload runs first and
                    // its success message calls submitComplain. Without photos, the complaint is
                    // submitted directly with no images.
                    if (hasImages()) {
                        uploadImages();
                    } else {
                        fileInfos = null;
                        complainInfo.setImageInfo(null);
                        submitComplain();
                    }
                }
                break;
        }
    }

    // -------------------------------------------------------------------------------------------------------
    /**
     * 提交数据
     */
    private void submitComplain() {

        // Only the cloud ids of the uploaded files are carried into the complaint's image list.
        // When fileInfos is null or empty, the image info is left as it was set before.
        if (CollectionUtils.isNotEmpty(fileInfos)) {
            List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
            for (FileInfo fileInfo : fileInfos) {

                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setCloudId(fileInfo.getCloudId());
                imageInfos.add(imageInfo);
            }
            complainInfo.setImageInfo(imageInfos);
        }
        // The reporter's user id, the neighborhood's company id and house address, and the form
        // text are copied in on every attempt. Edits made after a failed submit are therefore
        // sent.
        complainInfo.setID(UserSession.getInstance().getUserID());
        complainInfo.setWyID(neighborhood.getComapyanyId());
        complainInfo.setAddress(neighborhood.getXqHouse());
        complainInfo.setSummary(contentEdit.getText().toString());
        complainInfo.setReporter(nameEdit.getText().toString());
        complainInfo.setPhone(phoneEdit.getText().toString());
        submitRequestId = complainLogic.submitComplainResult(complainInfo, "1");
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        // A new list is built for each upload. Every grid entry except the add button contributes
        // its local file, tagged with the COMPLAINT business type.
        fileInfos = new ArrayList<FileInfo>();
        for (int i = 0; i < imageList.size(); i++) {

            if (!isAddButton(i)) {
                File file = imageList.get(i).getLocalFile();

                FileInfo fileInfo = new FileInfo();
                fileInfo.setFile(file);
                fileInfo.setBusinessType(GlobalEnums.FileType.COMPLAINT.name());
                fileInfos.add(fileInfo);
            }
        }
        uploadRequestId = fileLogic.uploadFile(startTime, fileInfos);
    }

    /**
     * 是否为加号
     */
    private boolean isAddButton(int position) {
        // Only the last slot can be the add button, and only while its obj is null. A full grid of
        // nine images has none.
        return (position == imageList.size() - 1) && imageList.get(position).getObj() == null;
    }

    private boolean hasImages() {
        // The grid holds at most one add button, so more than one entry means at least one picked
        // image.
        return imageList.size() > 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_complain);

        getView(R.id.back).setOnClickListener(this);
        ((TextView) getView(R.id.report_title)).setText("提交投诉");

        /** init views */
        submitButton = (Button) getView(R.id.submit_btn);
        imageGrid = (FullGridView) getView(R.id.image_grid);
        communityText = (TextView) getView(R.id.neighborhood_text);
        facilityText = (TextView) getView(R.id.complain_instrument_text);
        contentEdit = (EditText) getView(R.id.complain_content_edit);
        nameEdit = (EditText) getView(R.id.name_edit);
        phoneEdit = (EditText) getView(R.id.phone_edit);
        /** init listener */
        getView(R.id.submit_btn).setOnClickListener(this);
        getView(R.id.neighborhood_layout).setOnClickListener(this);
        getView(R.id.instrument_layout).setOnClickListener(this);

        complainInfo = new ComplainInfo();
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // 当前小区
        neighborhood = UserSession.getInstance().getCurNeighborhoodInfo();
        // 初始化显示小区信息
        if (neighborhood != null) {
            communityText.setText(neighborhood.getCommunityName());
            // The neighborhood id is written to complainInfo only here; submitComplain does not
            // set it.
            complainInfo.setXqID(neighborhood.getId());

        } else {
            communityText.setText(R.string.submit_hint_neighborhood);
        }
        if (userInfo != null) {
            nameEdit.setText(userInfo.getUserName());
            phoneEdit.setText(userInfo.getPhone());
        }
        imageList = new ArrayList<ImageInfo>();
        // The grid starts with just the add button.
        imageList.add(new ImageInfo());

        imageAdapter = new ImageAdapter(this, imageList);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(this);
        imageGrid.setOnItemLongClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the add button opens the picture menu; taps on picked images do nothing.
        if (isAddButton(position)) {
            showPictureMenu();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Long-pressing a picked image asks for confirmation before deletion and passes its
        // position to the listener. Returning true consumes the press, so no item click follows,
        // while the add button returns false.
        if (!isAddButton(position)) {
            DialogUtils.dimssDialog(confirmDialog);
            confirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.dialog_title),
                    getString(R.string.confirm_delete_content),
                    new SubmitComplainConfirmListener(SubmitComplainActivity.this, position));
            return true;
        }
        return false;
    }

    // -------------------------------------------------------------------------------------------------------
    private void showNeighborhoodMenu() {
        // Does nothing when the list is null or empty. Each menu item carries the community name
        // as its text and the neighborhood id.
        if (CollectionUtils.isNotEmpty(neighborhoods)) {

            List<MenuItemInfo> menuInfos = new ArrayList<MenuItemInfo>();
            for (int i = 0; neighborhoods != null && i < neighborhoods.size(); i++) {
                menuInfos.add(new MenuItemInfo(neighborhoods.get(i).getCommunityName(), neighborhoods.get(i).getId()));
            }
            MenuDialog dialog = new MenuDialog(this, menuInfos, new SubmitComplainCommunityMenuListener(this));
            dialog.show();
        }
    }

    private void showComplainTypeMenu() {
        if (CollectionUtils.isNotEmpty(complainTypes)) {
            // Each menu item uses the type's id as its code and its name as its text. The choice
            // is handled by SubmitComplainTypeMenuListener.
            List<MenuItemInfo> menuInfos = new ArrayList<MenuItemInfo>();
            MenuItemInfo menuInfo;
            for (int i = 0; complainTypes != null && i < complainTypes.size(); i++) {
                menuInfo = new MenuItemInfo();
                menuInfo.setMenuCode(complainTypes.get(i).getTypeId());
                menuInfo.setMenuText(complainTypes.get(i).getName());
                menuInfos.add(menuInfo);
            }
            MenuDialog dialog = new MenuDialog(this, menuInfos, new SubmitComplainTypeMenuListener(this));
            dialog.show();
        }
    }

}
