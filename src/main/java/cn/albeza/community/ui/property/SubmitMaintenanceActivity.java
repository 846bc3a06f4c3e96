/*
 * Lets a resident file a repair request: pick a community and a facility type from menus, describe
 * the problem, give a name and phone number, and attach up to nine photos. Community and type
 * lists are fetched on the first tap, cached in fields, and shown through menu dialogs whose
 * listeners receive this activity. Submitting validates the form, then either uploads the photos
 * first and submits from the upload-success message, or submits at once when there are none.
 * Service replies arrive in handleMessage keyed by message code, and cancelling a progress dialog
 * cancels the request started under the same dialog id.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.common.GlobalEnums;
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
import cn.albeza.community.common.GlobalEnums.FileType;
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
 * Implements both grid item listeners, so a tap on the add button opens the picture menu and a
 * long press on a photo offers to delete it.
 */
public class SubmitMaintenanceActivity extends BasicActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private PropertyService complainLogic;
    private FileTransferService fileTransferLogic;

    /**
     * Package-private, unlike most fields, so other classes in this package can reach these views
     * and the image list, adapter and request model.
     */
    TextView neighborhoodText;// 小区
    TextView facilityText;// 报修设施
    private EditText summaryInput;// 描述
    private EditText reporterInput;// 姓名
    private EditText phoneInput;// 手机号码
    private Button submitButton;//提交
    /**
     * Cached menu data; while non-empty, a tap shows the menu again instead of sending a new
     * request.
     */
    private List<NeighborhoodInfo> neighborhoods;
    private List<ComplainTypeInfo> complainTypes;
    private String orderId;
    private FullGridView imageGrid;
    /**
     * Photos in pick order followed by one placeholder whose bitmap is null, which the grid shows
     * as the add button; when the ninth photo fills the placeholder it disappears, so the list
     * never holds more than nine entries.
     */
    List<ImageInfo> images;
    ImageAdapter imageAdapter;
    /**
     * Tags the neighborhood list request; a fresh timestamp is set for each request, and replies
     * carrying any other invoker are ignored, so a stale reply cannot replace newer data.
     */
    private String invokerId = String.valueOf(System.currentTimeMillis());
    private NeighborhoodInfo neighborhood;
    ComplainInfo complainInfo;
    /**
     * Ids returned when each request starts, kept so onCancel can cancel the matching call.
     */
    private String uploadId,neighborhoodRequestId,typeRequestId,submitRequestId;
    /**
     * Upload entries; null when submitting without photos, so submitComplaint attaches no image
     * list.
     */
    private List<FileInfo> fileInfos;
    /**
     * Last delete-confirmation dialog, dismissed before a new one is shown so only one is open at
     * a time.
     */
    private Dialog confirmDialog;

    // 删除图片；删除前已选满时在末尾补回添加按钮
    void removeImage(int position) {
        // Must be read before removing, because removal shifts the last slot; e.g. with nine
        // photos the last entry holds a bitmap, so removing any one leaves eight photos plus a
        // re-added placeholder, nine entries again.
        boolean isFull = images.get(images.size() - 1).getObj() != null;
        images.remove(position);
        if (isFull) {
            images.add(new ImageInfo());
        }
        imageAdapter.setList(images, true);
    }

    private void handleNeighborhoodList(RespInfo info) {
        // Only replies tagged with the current invokerId are handled; others are dropped without
        // closing the progress dialog.
        if (info != null && invokerId.equals(info.getInvoker())) {
            dismissDialog();
            neighborhoods = (List<NeighborhoodInfo>) info.getData();
            if (CollectionUtils.isNotEmpty(neighborhoods)) {
                // 只保留已绑定且可查看报修的小区
                for (int i = neighborhoods.size() - 1; i >= 0; i--) {
                    NeighborhoodInfo neighborhoodInfo = neighborhoods.get(i);
                    if (neighborhoodInfo == null || !neighborhoodInfo.isBinded()
                            || !neighborhoodInfo.getPermissionInfo().isCanViewMaintenance()) {
                        neighborhoods.remove(i);
                    }
                }
                // If filtering removes every entry, the menu shows nothing and, because of the
                // return, no toast appears either; the emptied list makes the next tap request the
                // data again.
                showNeighborhoodMenu();
                return;
            }
            // Reached when the reply carries no data or an empty list.
            ToastUtils.showDefaultToast(this, "暂无小区列表数据!");
        }
    }

    private void showNeighborhoodMenu() {

        // Does nothing when the list is null or empty.
        if (CollectionUtils.isNotEmpty(neighborhoods)) {
            List<MenuItemInfo> list = new ArrayList<>();
            for (int i = 0; neighborhoods != null && i < neighborhoods.size(); i++) {
                list.add(new MenuItemInfo(neighborhoods.get(i).getCommunityName(), neighborhoods.get(i).getId()));
            }
            // A new dialog and listener are built on every call, and the listener is given this
            // activity.
            new MenuDialog(SubmitMaintenanceActivity.this, list, new SubmitMaintenanceCommunityMenuListener(SubmitMaintenanceActivity.this)).show();
        }

    }

    private void showComplainTypeMenu() {
        if (CollectionUtils.isNotEmpty(complainTypes)) {
            List<MenuItemInfo> list = new ArrayList<>();
            MenuItemInfo info;
            for (int i = 0; complainTypes != null && i < complainTypes.size(); i++) {
                info = new MenuItemInfo();
                info.setMenuCode(complainTypes.get(i).getTypeId());
                info.setMenuText(complainTypes.get(i).getName());
                list.add(info);
            }
            new MenuDialog(SubmitMaintenanceActivity.this, list, new SubmitMaintenanceTypeMenuListener(SubmitMaintenanceActivity.this)).show();
        }

    }

    /**
     * True only for the trailing placeholder, the last index with no bitmap; with nine photos
     * nothing matches, so the grid offers no add button.
     */
    private boolean isAddButton(int pos) {
        return pos == images.size() - 1 && images.get(pos).getObj() == null;
    }

    @Override
    protected final void onImagePicked(Bitmap bitmap, String pathName) {

        // Nine entries here means eight photos plus the placeholder, so the placeholder itself is
        // filled and becomes the ninth photo, leaving no add button; otherwise the photo goes just
        // before the placeholder, e.g. size 3 becomes 4 with the new photo at index 2.
        if (images.size() == 9) {
            ImageInfo imageInfo = images.get(images.size() - 1);
            imageInfo.setLocalFile(new File(pathName));
            imageInfo.setObj(bitmap);
        } else {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setLocalFile(new File(pathName));
            imageInfo.setObj(bitmap);
            images.add(images.size() - 1, imageInfo);
        }
        imageAdapter.setList(images, true);
    }

    private void uploadImages() {
        // Rebuilt on each submit so an earlier attempt leaves no stale entries; the placeholder is
        // skipped because it has no file.
        fileInfos = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (!isAddButton(i)) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setFile(images.get(i).getLocalFile());
                fileInfo.setBusinessType(GlobalEnums.FileType.REPAIR.name());
                fileInfos.add(fileInfo);
            }
        }
        // The returned id is what onCancel passes to cancelFileUpload; the outcome comes back
        // later as a message to handleMessage.
        uploadId = fileTransferLogic.uploadFile(startTime, fileInfos);
    }

    private void submitComplaint() {
        // Cloud ids are read from the same FileInfo objects that were handed to the upload, in
        // photo order.
        if (CollectionUtils.isNotEmpty(fileInfos)) {    //上传文件的云id值
            List<ImageInfo> list = new ArrayList<>();
            ImageInfo imageInfo;
            for (FileInfo fileInfo : fileInfos) {
                imageInfo = new ImageInfo();
                imageInfo.setCloudId(fileInfo.getCloudId());
                list.add(imageInfo);
            }
            complainInfo.setImageInfo(list);
        }
        // Form values are copied at send time, so edits made while photos upload are still
        // included.
        complainInfo.setID(UserSession.getInstance().getUserID());
        complainInfo.setWyID(neighborhood.getComapyanyId());//物业公司Id
        complainInfo.setAddress(neighborhood.getXqHouse());//住址信息
        complainInfo.setSummary(summaryInput.getText().toString());//描述
        complainInfo.setReporter(reporterInput.getText().toString());//报修人
        complainInfo.setPhone(phoneInput.getText().toString());//联系电话
        // The id is kept so cancelling dialog 20485 can stop this request; the reply arrives as
        // the submit success or failure message.
        submitRequestId = complainLogic.submitComplainResult(complainInfo, "2");
    }

    private boolean hasPhotos() {
        // More than one entry means at least one photo besides the placeholder; with nine photos
        // and no placeholder it is still true.
        return images.size() > 1;
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo info = getRespInfo(msg);
        switch (msg.what) {
            case 1342177303://获取小区列表
                handleNeighborhoodList(info);
                break;
            case 1342177291://获取报修类型
                // Replaces the cached types with the reply and shows the menu; with empty data no
                // menu appears.
                dismissDialog();
                if (info != null) {
                    complainTypes = (List<ComplainTypeInfo>) info.getData();
                    showComplainTypeMenu();
                }
                break;
            case 1342177292:
                dismissDialog();
                showErrorMsg(info);
                break;
            case 1342177289://提交报修成功
                dismissDialog();
                // The reply's data is the order id; when it is empty the dialog closes but the
                // screen stays open.
                orderId = (String) info.getData();
                if (CollectionUtils.isNotEmpty(orderId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_submit_orderid", orderId);
                    // The order id is passed on under extra_submit_orderid, then this screen
                    // finishes so it is removed from the back stack.
                    openActivityWithBundle(ConfirmMaintenanceActivity.class, bundle);
                    ToastUtils.showDefaultToast(SubmitMaintenanceActivity.this, "亲爱的，你的报修提交成功！报修单号是：" + orderId);
                    finish();
                }
                break;
            case 1342177290://提交报修失败
                dismissDialog();
                showErrorMsg(info);
                break;
            case 1342177304:
                // Filtered by invokerId like the list reply, so replies to superseded requests are
                // ignored.
                if (info != null && invokerId.equals(info.getInvoker())) {
                    dismissDialog();
                    showErrorMsg(info);
                }
                break;
            case 268435466:
                dismissDialog();
                ToastUtils.showDefaultToast(this, "图片上传失败,请重试!");
                break;
            case 268435465://文件上传成功，提交
                // The progress dialog stays open here and closes when the submit reply arrives.
                submitComplaint();
                break;
        }
    }

    @Override
    protected final void initLogic() {
        // Both services are looked up by class from LogicManager; every request this screen sends
        // goes through these two instances.
        complainLogic = LogicManager.getLogicByClass(PropertyService.class);
        fileTransferLogic = LogicManager.getLogicByClass(FileTransferService.class);
    }

    @Override
    public void onCancel(int id, DialogInterface dialog) {
        super.onCancel(id, dialog);
        switch (id) {
            // Ids match the showDialog calls in onClick, so cancelling a progress dialog cancels
            // the request it was waiting for.
            case 20481:
                complainLogic.cancelRequest(neighborhoodRequestId);
                break;
            case 20482:
                complainLogic.cancelRequest(typeRequestId);
                break;
            case 20485:
                // uploadId is only set when photos were attached; the submit request is cancelled
                // in both cases, whether or not it has started.
                if (hasPhotos()) {
                    fileTransferLogic.cancelFileUpload(uploadId);
                }
                complainLogic.cancelRequest(submitRequestId);
                break;
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_bus_neighborhood:
                if (CollectionUtils.isNotEmpty(neighborhoods)) {
                    showNeighborhoodMenu();//弹出一个对话框，显示小区列表
                } else {
                    if (isNetworkAvailable()) {
                        // Dialog id 20481 links this progress dialog to the list request cancelled
                        // in onCancel.
                        showDialog(20481, "获取小区列表中...");
                        QueryInfo queryInfo = new QueryInfo();
                        queryInfo.setPageNumber(1);
                        // One page of up to 1000 communities ordered by id ascending, filtered by
                        // the member id set below.
                        queryInfo.setPageSize(1000);
                        queryInfo.setOrderBy("id");
                        queryInfo.setOrderType("asc");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("memberId", UserSession.getInstance().getUserID());
                        queryInfo.setKeyMap(map);
                        // A fresh invoker per request, so replies to an earlier request no longer
                        // match and are dropped.
                        invokerId = String.valueOf(System.currentTimeMillis());
                        neighborhoodRequestId = complainLogic.getMyXqList(invokerId, queryInfo);//获取小区列表
                    }
                }
                break;
            case R.id.ll_bus_facility:
                if (CollectionUtils.isNotEmpty(complainTypes)) {
                    showComplainTypeMenu();
                } else {
                    if (isNetworkAvailable()) {
                        KeyboardUtils.hideKeyboard(this);
                        // Dialog id 20482 links this dialog to typeRequestId in onCancel.
                        showDialog(20482, "获取报修类型中...");
                        typeRequestId = complainLogic.getComplainType("2");
                    }
                }
                break;
            case R.id.txt_submit_maintenance://提交报修
                // Checks run in form order and stop at the first failure, each with its own toast.
                if (StringUtils.isNEmpty(neighborhoodText.getText().toString())) {
                    ToastUtils.showDefaultToast(this, "亲爱的忘记勾选报修小区了啦!");
                    return;
                }
                if (StringUtils.isNEmpty(facilityText.getText().toString())) {
                    ToastUtils.showDefaultToast(this, "亲爱的忘记勾选报修设施了啦!");
                    return;
                }
                // Length counts raw characters including spaces, e.g. four letters and a space
                // pass; of these fields only the phone is trimmed before its check.
                if (StringUtils.isNEmpty(summaryInput.getText().toString()) || summaryInput.getText().length() < 5) {
                    ToastUtils.showDefaultToast(this, "亲爱的.报修内容最少要5个字喔!");
                    return;
                }
                if (StringUtils.isNEmpty(reporterInput.getText().toString())) {
                    ToastUtils.showDefaultToast(this, "亲爱的,您叫什么名字呢?");
                    return;
                }
                if (StringUtils.isNEmpty(phoneInput.getText().toString().trim())) {
                    ToastUtils.showDefaultToast(this, "亲爱的,您的手机号码不能为空喔~~");
                    return;
                }
                if (isNetworkAvailable()) {
                    KeyboardUtils.hideKeyboard(this);
                        showDialog(20485, "提交报修中");
                        // With photos the submit waits for the upload-success message; without
                        // them, any image list left on the reused request by an earlier attempt is
                        // cleared before submitting at once.
                        if (hasPhotos()) {
                            uploadImages();
                        } else {
                            fileInfos = null;
                            complainInfo.setImageInfo(null);
                            submitComplaint();
                        }
                }
                break;
            case R.id.img_title_back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bshf_bs_submit_maintenance);
        getView(R.id.img_title_back).setOnClickListener(this);//带返回键的头布局
        ((TextView) getView(R.id.txt_menu_title)).setText("提交报修");

        submitButton = (Button) getView(R.id.txt_submit_maintenance);//提交按钮
        imageGrid = (FullGridView) getView(R.id.fgv_add_pictures);

        neighborhoodText = (TextView) getView(R.id.txt_neighborhood);

        facilityText = (TextView) getView(R.id.txt_facility);

        summaryInput = (EditText) getView(R.id.edt_description_report);//描述

        reporterInput = (EditText) getView(R.id.edt_account_name);//姓名

        phoneInput = (EditText) getView(R.id.edt_phone_number);//手机号码

        getView(R.id.ll_bus_neighborhood).setOnClickListener(this);
        getView(R.id.ll_bus_facility).setOnClickListener(this);
        getView(R.id.txt_submit_maintenance).setOnClickListener(this);

        // Reporter and phone are prefilled from the session user and stay editable.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        complainInfo = new ComplainInfo();
        // The session's current community preselects the form; its id goes into the request now,
        // while company and address are copied at submit time.
        neighborhood=UserSession.getInstance().getCurNeighborhoodInfo();

        if(neighborhood!=null){
            neighborhoodText.setText(neighborhood.getCommunityName());
            complainInfo.setXqID(neighborhood.getId());
        }else {
            neighborhoodText.setText(R.string.txt_empty);
        }
        if (userInfo!=null){
            reporterInput.setText(userInfo.getUserName());
            phoneInput.setText(userInfo.getPhone());
        }
        // The grid starts with only the placeholder, so it shows just the add button.
        images = new ArrayList<>();
        images.add(new ImageInfo());
        imageAdapter = new ImageAdapter(this, images);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(this);
        imageGrid.setOnItemLongClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the add button opens the picture menu; taps on photos do nothing.
        if (isAddButton(position)) {
            showPictureMenu();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Returning true consumes the long press; the placeholder returns false, so it gets no
        // delete dialog.
        if (!isAddButton(position)) {    //不为默认按钮
            DialogUtils.dimssDialog(confirmDialog);
            // The confirm listener is given this activity and the pressed position.
            confirmDialog = DialogUtils.showConfirmDialog(SubmitMaintenanceActivity.this,
                    getString(R.string.txt_prompt),
                    getString(R.string.txt_dialog_ms_del_pic), new SubmitMaintenanceConfirmListener(this, position));
            return true;
        } else {
            return false;
        }
    }
}
