/*
 * Handles the picture-source menu for BasicActivity. The chosen item's obj must be a
 * GetPictureType, and it decides between opening an image picker and launching the camera. Both
 * paths start an activity for result on BasicActivity, each with its own request code. The camera
 * path first stores a new takePhotoUri on the activity and passes the same Uri as EXTRA_OUTPUT.
 */
package cn.albeza.community.ui.basic;

import android.content.Intent;
import android.provider.MediaStore;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;
import cn.albeza.platform.util.Logger;
import com.media.utils.MediaUtils;

/**
 * 选择图片来源（相册或拍照）菜单监听类
 */
final class PictureSourceMenuListener implements MenuCallback {

    final BasicActivity activity;

    PictureSourceMenuListener(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(int type) {

    }

    @Override
    public final void onConfirm(int type, Object data) {

    }

    @Override
    public final void onMenuClick(int position, int type, MenuItemInfo menuInfo) {
        Intent intent = new Intent();
        // An obj that is not a GetPictureType throws ClassCastException; a null or other value
        // starts nothing.
        GlobalEnums.GetPictureType getPictureType = (GlobalEnums.GetPictureType) menuInfo.getObj();
        if (getPictureType == GlobalEnums.GetPictureType.GET_BY_GALLERY) {
            // When MediaUtils.isKitKat() is true the document picker action is used, otherwise
            // ACTION_GET_CONTENT; both are limited to image MIME types.
            if(MediaUtils.isKitKat()) {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            } else {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            }
            intent.setType("image/*");
            activity.startActivityForResult(intent, 12289);
        } else if (getPictureType == GlobalEnums.GetPictureType.GET_BY_TAKEPHOTO) {
            // A fresh Uri is created for each capture, replacing any earlier one on the activity.
            activity.takePhotoUri = BasicActivity.createTakePhotoUri();
            Logger.i(activity.tag, "Before TakePhoto: Uri = " + activity.takePhotoUri);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.takePhotoUri); // 设置存放位置
            activity.startActivityForResult(intent, 12290);
        }
    }

}
