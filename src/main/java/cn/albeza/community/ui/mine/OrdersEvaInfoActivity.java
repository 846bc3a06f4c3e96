/*
 * Lets the user rate an order and each of its goods, attach photos per goods, and submit it all as
 * one evaluation. onCreate turns the order passed in the intent into one evaluation entry per
 * goods. Each entry starts with a single blank image entry that the list shows as the add-picture
 * slot. Picking or deleting images edits the entry held in selectedGoods, which doItemAcion sets
 * from the tapped row before opening the picker or the delete dialog. On submit, any local images
 * are uploaded first, and the upload result message in handleMessage then calls submitEvaluation.
 * The reply to that submit ends the page.
 */
package cn.albeza.community.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.FileType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.logic.api.life.data.model.order.OrderEvaInfo;
import cn.albeza.community.logic.api.life.data.model.order.OrderGoodsEvaInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.model.FileInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.logic.transfer.FileTransferService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.EvaBarView;
import cn.albeza.community.ui.mine.adapter.OrderGoodsEvaAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单评论页面
 */
public class OrdersEvaInfoActivity extends BasicActivity  implements ItemActionListener{

    private OrderInfo orderInfo;
    private ListView listView;
    /**
     * Shares goodsEvaList with this page; after every image change the whole list is handed back
     * through setList so the rows redraw.
     */
    OrderGoodsEvaAdapter adapter; //商品评价适配器
    private ShopApi commentLogic;
    private EvaBarView goodsRateView; //商品评价
    private EvaBarView serviceRateView; //服务评价
    private EvaBarView logisticsRateView;  // 物流评价
    /**
     * Holds one entry per goods, in the order's goods order. Each entry's image list ends with a
     * blank ImageInfo until it holds nine pictures.
     */
    List<OrderGoodsEvaInfo> goodsEvaList = new ArrayList<OrderGoodsEvaInfo>(); //商品评价列表
    /**确认对话框**/
    private Dialog confirmDialog;
    /**
     * 商品评价图片组
     **/
    private int[] goodsRateImages = new int[]{R.drawable.rate_goods_1, R.drawable.rate_goods_2, R.drawable.rate_goods_3, R.drawable.rate_goods_4, R.drawable.rate_goods_5};
    /**
     * 物流评价图片组
     **/
    private int[] logisticsRateImages = new int[]{R.drawable.rate_logistics_1, R.drawable.rate_logistics_2, R.drawable.rate_logistics_3, R.drawable.rate_logistics_4, R.drawable.rate_logistics_5};
    /**
     * 服务评价图片组
     **/
    private int[] serviceRateImages = new int[]{R.drawable.rate_service_1, R.drawable.rate_service_2, R.drawable.rate_service_3, R.drawable.rate_service_4, R.drawable.rate_service_5};
    /**
     * Set by doItemAcion from the tapped row and read later by onImagePicked and removeImage, so a
     * picked photo lands on the goods whose add slot was tapped.
     */
    OrderGoodsEvaInfo selectedGoods; //选中的商品评价
    /**
     * 选中的上传文件
     **/
    private List<FileInfo> selectedFiles;
    /**
     * Both logic objects are assigned in initLogic and used by onClick and submitEvaluation.
     */
    private FileTransferService fileUploadLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_eva_info);
        ((TextView) getView(R.id.tv_title)).setText("订单评价");
        listView = (ListView) getView(R.id.listView); //商品列表
        goodsRateView = (EvaBarView)getView(R.id.goodsRateView); //商品评分
        logisticsRateView = (EvaBarView)getView(R.id.logisticsRateView); //物流评分
        serviceRateView = (EvaBarView)getView(R.id.serviceRateView);  //服务评分
        getView(R.id.btn_right).setOnClickListener(this);
        getView(R.id.iv_back).setOnClickListener(this); //返回
        getView(R.id.logisticsRateView).setOnClickListener(this); //物流评分
        getView(R.id.btn_right).setOnClickListener(this); //提交评价

        // Without extras, the page stays open with no adapter set on the list. An order that is
        // null or has no goods shows a toast and closes the page.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderInfo = (OrderInfo)bundle.getSerializable("extra_order_list_data");
            if (orderInfo != null && CollectionUtils.isNotEmpty(orderInfo.getGoodsList())){
                for(int i=0;i<orderInfo.getGoodsList().size();i++){
                    // Each goods gets a fresh entry whose image list holds one blank ImageInfo.
                    // That entry is the add slot, which isAddButton recognises because its obj is
                    // null.
                    OrderGoodsEvaInfo orderGoodsEvaInfo = new OrderGoodsEvaInfo();
                    orderGoodsEvaInfo.setGoodsInfo(orderInfo.getGoodsList().get(i));//商品信息
                    List<ImageInfo> imgList = new ArrayList<ImageInfo>();
                    ImageInfo img = new ImageInfo();
                    imgList.add(img);
                    orderGoodsEvaInfo.setImgList(imgList);
                    // A null goods still gets an entry, but without a product id.
                    if (orderInfo.getGoodsList().get(i) != null){
                        orderGoodsEvaInfo.setProductId(orderInfo.getGoodsList().get(i).getId()); //商品id
                    }
                    goodsEvaList.add(orderGoodsEvaInfo);
                }
                adapter = new OrderGoodsEvaAdapter(OrdersEvaInfoActivity.this,goodsEvaList);
                adapter.setCallback(this);
                listView.setAdapter(adapter);
            }else{
                ToastUtils.showDefaultToast(this, "订单信息异常");
                finish(); //结束
            }

        }
        logisticsRateView.setImage(logisticsRateImages);  //物流评分
        goodsRateView.setImage(goodsRateImages); //商品评分
        serviceRateView.setImage(serviceRateImages); //服务评分

        // All three ratings start at 5 until the user changes them.
        logisticsRateView.setRate(5); //物流最高分
        goodsRateView.setRate(5); //商品最高分
        serviceRateView.setRate(5); //服务最高分
    }

    /**
     * 提交评价信息
     *
     * @param isUploadImages 图片是否已上传
     */
    private void submitEvaluation(boolean isUploadImages) {
        // Copies the user, company id, store and the three ratings into the order evaluation. It
        // then stamps the same user, company, store and order number onto every non-null goods
        // entry before attaching the list.
        OrderEvaInfo evaInfo = new OrderEvaInfo(); //订单评论信息
        evaInfo.setUserId(UserSession.getInstance().getUserID()); //用户id
        evaInfo.setWyId(getCurCompanyId());
        if (orderInfo.getMerchantInfo() != null) {
            evaInfo.setStoreId(orderInfo.getMerchantInfo().getId()); //店铺id
        }
        evaInfo.setGoodsRate(goodsRateView.getRate()); //商品得分
        evaInfo.setLogisticsRate(logisticsRateView.getRate()); //物流评分
        evaInfo.setServiceRate(serviceRateView.getRate()); //服务评论
        if (CollectionUtils.isNotEmpty(goodsEvaList)){
            for(OrderGoodsEvaInfo goodEvaInfo:goodsEvaList){
                if (goodEvaInfo != null){
                    goodEvaInfo.setUserId(UserSession.getInstance().getUserID()); //用户编号
                    goodEvaInfo.setWyId(getCurCompanyId());
                    if (orderInfo.getMerchantInfo() != null) {
                        goodEvaInfo.setStoreId(orderInfo.getMerchantInfo().getId()); //店铺id
                    }
                    goodEvaInfo.setOrderNo(orderInfo.getOrderNo()); //订单编号
                    goodEvaInfo.setRate(goodEvaInfo.getRate()); //分数
                    goodEvaInfo.setComment(goodEvaInfo.getComment()); //评论用语
                }
            }
        }
        evaInfo.setGoodsEvaList(goodsEvaList);
        //把上传后得到的云端id写回对应图片
        if (isUploadImages && CollectionUtils.isNotEmpty(selectedFiles)) {
            // Each FileInfo still points at its ImageInfo through obj, so the cloud id is written
            // onto the same image object inside goodsEvaList that goes out with evaInfo.
            for (FileInfo fileInfo : selectedFiles) {
                if (fileInfo != null && fileInfo.getObj() != null && fileInfo.getObj() instanceof ImageInfo) {
                    ((ImageInfo) fileInfo.getObj()).setCloudId(fileInfo.getCloudId());
                }
            }
        }
        // On the upload path onClick has already shown the loading dialog, so only the direct path
        // shows it here.
        if (!isUploadImages) {
            showLoadingDialog();
        }
        commentLogic.submitOrderEvaInfo(evaInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: // 返回按钮
                finish();
                break;
            case R.id.btn_right: // 提交按钮
                boolean hasPics = false;
                // A size above one means at least one picture was added besides the add slot.
                for(OrderGoodsEvaInfo goodEvaInfo:goodsEvaList){
                    if (goodEvaInfo != null && CollectionUtils.isNotEmpty(goodEvaInfo.getImgList()) && goodEvaInfo.getImgList().size() > 1){
                        hasPics = true;
                        break;
                    }
                }
                if (hasPics) {
                    // selectedFiles becomes a new list of every local image across all goods. The
                    // blank add slot has no local file and is skipped, and each FileInfo keeps its
                    // ImageInfo in obj for the write-back in submitEvaluation.
                    if (selectedFiles != null) {
                        selectedFiles.clear();
                    }
                    selectedFiles = new ArrayList<FileInfo>();
                    for (int i = 0; i < goodsEvaList.size(); i++) {
                        List<ImageInfo> imageInfos = goodsEvaList.get(i).getImgList();
                        if (CollectionUtils.isNotEmpty(imageInfos) && imageInfos.size() > 1) {
                            for (ImageInfo imageInfo : imageInfos) {
                                if (imageInfo == null || imageInfo.getLocalFile() == null) {
                                    continue;
                                }
                                FileInfo fileInfo = new FileInfo();
                                fileInfo.setFile(imageInfo.getLocalFile());
                                fileInfo.setBusinessType(FileType.SHOPPING.name());
                                fileInfo.setObj(imageInfo);
                                selectedFiles.add(fileInfo);
                            }
                        }
                    }
                    showLoadingDialog(); // 显示提交加载框
                    // startTime is stamped fresh and passed with the files to uploadFile; the
                    // upload success message later leads to submitEvaluation(true).
                    startTime = String.valueOf(System.currentTimeMillis());
                    fileUploadLogic.uploadFile(startTime, selectedFiles);
                } else {
                    // Without pictures the evaluation is sent directly, and submitEvaluation shows
                    // the loading dialog itself.
                    submitEvaluation(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断该位置是否为添加图片的按钮
     *
     * @param goods 商品
     * @param position 位置
     * @return 是否为添加按钮
     */
    private static boolean isAddButton(OrderGoodsEvaInfo goods, int position) {
        // Returns true only for the last position when its obj is still null, which is the blank
        // add slot. Example: with [photo, blank], position 1 is the add slot. Once a ninth photo
        // fills the list, position 8 holds a bitmap and no slot remains.
        return goods != null && position
                == (goods.getImgList().size() - 1)
                && goods.getImgList().get(position).getObj() == null;
    }

    /**
     * 删除商品评价中的一张图片，图片已满时删除后补回添加按钮
     *
     * @param activity 当前页面
     * @param goods 商品评价
     * @param position 图片位置
     */
    static void removeImage(OrdersEvaInfoActivity activity, OrderGoodsEvaInfo goods, int position) {
        // needAddButton is true when the last entry of activity.selectedGoods is not blank, as
        // happens after a ninth photo filled the slot. In that case a blank entry is appended
        // after the removal so the add slot returns. Example: nine photos, remove one, leaves
        // eight photos plus the slot; with fewer photos the existing slot simply stays last.
        if (goods != null && CollectionUtils.isNotEmpty(goods.getImgList())) {
            OrderGoodsEvaInfo selected = activity.selectedGoods;
            boolean needAddButton = !(selected != null && CollectionUtils.isNotEmpty(selected.getImgList())
                    && selected.getImgList().get(selected.getImgList().size() - 1).getObj() == null);
            goods.getImgList().remove(position);
            if (needAddButton) {
                goods.getImgList().add(new ImageInfo());
            }
            // The whole list is given back to the adapter so the changed row redraws.
            activity.adapter.setList(activity.goodsEvaList, true);
        }
    }

    @Override
    protected final void initLogic() {
        commentLogic = LogicManager.getLogicByClass(ShopApi.class);
        fileUploadLogic = LogicManager.getLogicByClass(FileTransferService.class);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            case 268435465: // 图片上传成功后提交评价
                // Upload success goes on to the submit. Upload failure only closes the dialog, so
                // tapping submit again rebuilds selectedFiles and uploads every image anew.
                submitEvaluation(true);
                break;
            case 268435466:// 图片上传失败
                dismissDialog();
                ToastUtils.showDefaultToast(this, "图片上传失败,请重试!");
                break;
            case 1610612802: // 订单评价成功
                // After a successful evaluation, the order list is reopened and this page
                // finishes.
                dismissDialog();
                ToastUtils.showDefaultToast(this, "评价成功!");
                openActivityWithFlags(OrderListActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);   //清除订单列表之上的所有activity
                finish();
                break;
            case 1610612803: // 订单评价失败
                dismissDialog();
                showErrorMsg(respInfo);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onImagePicked(Bitmap bitmap, String photoUri) {
        // Acts only after a row was tapped, since selectedGoods must be set. The new picture goes
        // just before the blank add slot. When the list already has nine entries, the slot itself
        // is filled instead, which caps a goods at nine pictures. Example: [a, blank] becomes [a,
        // b, blank], and eight photos plus blank becomes nine photos.
        if (selectedGoods != null && CollectionUtils.isNotEmpty(selectedGoods.getImgList())) {
            List<ImageInfo> selectedImages = selectedGoods.getImgList();
            if (selectedImages.size() == 9) {
                ImageInfo imageInfo = selectedImages.get(selectedImages.size() - 1);
                imageInfo.setLocalFile(new File(photoUri));
                imageInfo.setObj(bitmap);
            } else {
                int position = selectedImages.size() - 1;
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setLocalFile(new File(photoUri));
                imageInfo.setObj(bitmap);
                selectedImages.add(position, imageInfo);
            }
            adapter.setList(goodsEvaList,true);
        }
    }

    /**
     * 列表项操作：上传或删除图片
     *
     * @param view     操作Item
     * @param itemType 操作类型
     * @param position 位置
     * @param obj      实例对象
     * @see ItemActionListener#doItemAcion(View, int, int, Object)
     */
    @Override
    public void doItemAcion(View view, int itemType, int position, Object obj) {
        // Stores the row's goods entry for onImagePicked and the delete flow. The upload action
        // opens the picture menu only when the tapped position is the add slot. The delete action
        // is ignored on the add slot; otherwise it replaces any open confirm dialog with one bound
        // to that image position.
        selectedGoods = (OrderGoodsEvaInfo) obj;
        switch (itemType) {
            // 上传图片
            case 16385:
                if (isAddButton(selectedGoods, position)) {
                    showPictureMenu();
                }
                break;
            // 删除图片
            case 16386:
                if (!isAddButton(selectedGoods, position)) {
                    DialogUtils.dimssDialog(confirmDialog);
                    confirmDialog = DialogUtils.showConfirmDialog(OrdersEvaInfoActivity.this,
                            getString(R.string.dialog_title_tip), getString(R.string.confirm_delete_picture),
                            new OrdersEvaInfoConfirmListener(OrdersEvaInfoActivity.this, position));
                }
                break;
            default:
                break;
        }
    }
}
