/*
 * Collects a community suggestion as text plus up to nine optional photos and sends it to the
 * property service. The photo grid keeps the same shape as the repair form: photos followed by a
 * placeholder with no bitmap that acts as the add button. Submitting with photos uploads them
 * first and sends the suggestion from the upload-success message, using cloud ids from the
 * uploaded entries; without photos it sends at once. Results come back through handleMessage, and
 * cancelling the progress dialog only stops the upload.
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
import cn.albeza.community.common.GlobalEnums.ActivityType;
import cn.albeza.community.common.GlobalEnums.FileType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.logic.transfer.FileTransferService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.FullGridView;
import cn.albeza.community.ui.property.adapter.ImageAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区意见与建议
 */
public class SuggestActivity extends BasicActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private EditText suggestInput;//意见建议描述
    private Button submitButton;

    private FullGridView imageGrid;
    /**
     * Photos then a placeholder with no bitmap, at most nine entries; the placeholder disappears
     * when the ninth photo fills it.
     */
    List<ImageInfo> images;
    ImageAdapter imageAdapter;

    /**
     * Null when sending without photos; otherwise the upload entries whose cloud ids are read
     * after the upload.
     */
    private List<FileInfo> fileInfos;
    /**
     * Set only when photos are uploaded; onCancel uses it.
     */
    private String uploadId;
    private Dialog confirmDialog;
    /**
     * Reused across attempts, which is why the no-photo path clears its image list.
     */
    private ComplainInfo complainInfo;
    /**
     * Session community read in onCreate; submitSuggestion takes its company and city ids.
     */
    private NeighborhoodInfo neighborhood;

    private PropertyService complainLogic;
    private FileTransferService fileTransferLogic;
    private String invokerId = String.valueOf(System.currentTimeMillis());

    // 删除图片；删除前已选满时在末尾补回添加按钮
    void removeImage(int position) {
        // Read before removal: with nine photos the last slot is filled, so after removing one a
        // placeholder is appended, giving eight photos plus the add button.
        boolean isFull = images.get(images.size() - 1).getObj() != null;
        images.remove(position);
        if (isFull) {
            images.add(new ImageInfo());
        }
        imageAdapter.setList(images, true);
    }

    private boolean isAddButton(int pos) {
        // Matches only a trailing entry with no bitmap.
        return pos == images.size() - 1 && images.get(pos).getObj() == null;
    }

    private void submitSuggestion() {
        //提交意见与建议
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
        // Marks the request as a suggestion; unlike the repair form, the summary is trimmed before
        // sending.
        complainInfo.setType(GlobalEnums.ActivityType.SUGGEST.getVal());
        complainInfo.setUserId(UserSession.getInstance().getUserID());
        complainInfo.setWyID(neighborhood.getComapyanyId());//物业公司Id
        // The community id comes from the inherited getCurNeighborhoodId, not from the
        // neighborhood field.
        complainInfo.setXqID(getCurNeighborhoodId());//小区ID
        complainInfo.setCityId(neighborhood.getCityId());//城市Id
        complainInfo.setSummary(suggestInput.getText().toString().trim());//意见和建议内容

        // The call's return value is not stored; onCancel only stops the upload, and the result
        // arrives as a success or failure message.
        complainLogic.submitSuggest(complainInfo, "2");
    }

    private boolean hasPhotos() {
        // True when any photo is present, including nine photos with no placeholder.
        return images.size() > 1;
    }

    @Override
    protected final void onImagePicked(Bitmap bitmap, String pathName) {
        // Nine entries means eight photos and the placeholder, so the placeholder becomes the
        // ninth photo; smaller lists get the photo inserted just before the placeholder.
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

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo info = getRespInfo(msg);
        switch (msg.what) {
            case 1342177317:
                dismissDialog();
                // Success toast, then finish closes the form.
                ToastUtils.showDefaultToast(this, "感谢您的意见");
                finish();
                break;
            case 1342177318:
                dismissDialog();
                showErrorMsg(info);
                break;
            case 268435466:
                // Upload failed: the dialog closes and nothing is submitted, so the user can retry
                // with the same photos.
                dismissDialog();
                ToastUtils.showDefaultToast(this, "图片上传失败,请重试!");
                break;
            case 268435465://文件上传成功
                // The progress dialog stays open until the submit reply arrives.
                submitSuggestion();
                break;
        }
    }

    @Override
    protected final void initLogic() {
        complainLogic = LogicManager.getLogicByClass(PropertyService.class);
        fileTransferLogic = LogicManager.getLogicByClass(FileTransferService.class);
    }

    @Override
    public void onCancel(int id, DialogInterface dialog) {
        super.onCancel(id, dialog);
        switch (id) {
            // Same dialog id as the submit click; uploadId only holds a value when photos were
            // attached.
            case 20485:
                if (hasPhotos()) {
                    fileTransferLogic.cancelFileUpload(uploadId);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.txt_submit_suggest://提交意见与建议
                // Whitespace-only input counts as empty.
                if (StringUtils.isNEmpty(suggestInput.getText().toString().trim())) {
                    ToastUtils.showDefaultToast(this, "请输入您的意见");
                }else if(isNetworkAvailable()){
                    KeyboardUtils.hideKeyboard(this);
                    showDialog(20485, getString(R.string.prompt_submit));
                    if (hasPhotos()) {
                        // These entries are what submitSuggestion later reads for cloud ids.
                        fileInfos = new ArrayList<>();
                        FileInfo fileInfo;
                        for (int i = 0; i < images.size(); i++) {
                            if (!isAddButton(i)) {
                                fileInfo = new FileInfo();
                                fileInfo.setFile(images.get(i).getLocalFile());
                                // Suggestion uploads use the universal business type, where the
                                // repair form uses the repair type.
                                fileInfo.setBusinessType(GlobalEnums.FileType.UNIVERSAL.name());
                                fileInfos.add(fileInfo);
                            }
                        }
                        uploadId = fileTransferLogic.uploadFile(startTime, fileInfos);//上传图片，上传成功后提交
                    } else {
                        fileInfos = null;
                        // Clears images a previous attempt may have attached to the reused
                        // request.
                        complainInfo.setImageInfo(null);
                        submitSuggestion();//不上传图片，直接提交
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
        setContentView(R.layout.activity_bshf_by_suggest);
        ((TextView) getView(R.id.txt_menu_title)).setText("意见与建议");
        submitButton = (Button) getView(R.id.txt_submit_suggest);
        submitButton.setVisibility(View.VISIBLE);
        imageGrid = (FullGridView) getView(R.id.fgv_suggest_pictures);
        suggestInput = (EditText) getView(R.id.edt_description_report);
        getView(R.id.img_title_back).setOnClickListener(this);
        getView(R.id.txt_submit_suggest).setOnClickListener(this);
        complainInfo = new ComplainInfo();
        // Read once here; submitSuggestion dereferences it later.
        neighborhood = UserSession.getInstance().getCurNeighborhoodInfo();
        // Starts with only the placeholder, so the grid shows just the add button.
        images = new ArrayList<ImageInfo>();
        images.add(new ImageInfo());
        imageAdapter = new ImageAdapter(this, images);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(this);
        imageGrid.setOnItemLongClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the placeholder opens the picture menu.
        if (isAddButton(position)) {
            showPictureMenu();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // A long press on a photo replaces any open confirm dialog with one bound to this
        // position; returning false for the placeholder leaves the press unhandled.
        if (!isAddButton(position)) {    //不为默认按钮
            DialogUtils.dimssDialog(confirmDialog);
            confirmDialog = DialogUtils.showConfirmDialog(SuggestActivity.this,
                    getString(R.string.txt_prompt),
                    getString(R.string.txt_dialog_ms_del_pic),
                    new SuggestConfirmListener(this, position));
            return true;
        } else {
            return false;
        }
    }


}
