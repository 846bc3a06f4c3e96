/*
 * Carries one flea-market listing in both directions. FleaMarketListApi fills it from each entry
 * of a listing response, and FleaMarketSaveApi reads it to build the save body. Fields are plain
 * values behind unchecked getters and setters, so any of them may be null. Implementing
 * Serializable lets whole objects pass through Java serialization.
 */
package cn.albeza.community.logic.api.market.data.model;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 集市商品信息实体类
 */
public class FleaMarketGoodsInfo implements Serializable {
    private static final long serialVersionUID = 230624550703397221L;

    /**
     * Sent as memberid when saving. Listing responses do not fill it.
     */
    private String id; //发布者id

    /**
     * Filled from the id key of each listing entry.
     */
    private String goodsId; //商品id

    private String wyId; //物业编号

    private String xqId; //小区号

    /**
     * Filled from mbMember.nickname in listing responses.
     */
    private String name; //发布者昵称

    private String productName; //商品名称

    /**
     * Kept as the server's text. No number parsing happens anywhere here.
     */
    private String price; //商品价格

    private String phoneNum; //手机号

    /**
     * Read from and written to the activityContent key.
     */
    private String summary; //商品概况

    private ImageInfo headerImage; //头像

    /**
     * Filled from createDateStr, while creTime below comes from createTimeStr. Both stay as
     * server-formatted text.
     */
    private String time;    //时间

    private String creTime;    //发布时间

    /**
     * Null when a listing has no imgPath. On save, ImageUtils joins the image ids into fileId.
     */
    private List<ImageInfo> productimagelist; //商品的图片列表

    /**
     * Sent as its getVal code when saving, and read back through FleaMarketType.enumOf from a
     * string.
     */
    private GlobalEnums.FleaMarketType fleaMarketType; //二手市场的类型

    /**
     * type and activityType are only sent on save; listing entries leave them null.
     */
    private String type;    //信息类型

    private String activityType; //活动类型

    /**
     * Parsed from an int with MarketStatusType.enumOf. Saving calls getVal on it, so it must be
     * set before a save.
     */
    private GlobalEnums.MarketStatusType status; //信息的状态

    public FleaMarketGoodsInfo() {
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getCreTime() {
        return creTime;
    }

    public void setCreTime(String creTime) {
        this.creTime = creTime;
    }

    public GlobalEnums.FleaMarketType getFleaMarketType() {
        return fleaMarketType;
    }

    public void setFleaMarketType(GlobalEnums.FleaMarketType fleaMarketType) {
        this.fleaMarketType = fleaMarketType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public ImageInfo getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(ImageInfo headerImage) {
        this.headerImage = headerImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public List<ImageInfo> getProductimagelist() {
        return productimagelist;
    }

    public void setProductimagelist(List<ImageInfo> productimagelist) {
        this.productimagelist = productimagelist;
    }

    public GlobalEnums.MarketStatusType getStatus() {
        return status;
    }

    public void setStatus(GlobalEnums.MarketStatusType status) {
        this.status = status;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWyId() {
        return wyId;
    }

    public void setWyId(String wyId) {
        this.wyId = wyId;
    }

    public String getXqId() {
        return xqId;
    }

    public void setXqId(String xqId) {
        this.xqId = xqId;
    }


    /**
     * Leaves out time, creTime, type, activityType and status.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("FleaMarketGoodsInfo[")
                .append("id=" + id)
                .append(", goodsId=" + goodsId)
                .append(", name=" + name)
                .append(", wyId=" + wyId)
                .append(", xqId=" + xqId)
                .append(", productName=" + productName)
                .append(", price=" + price)
                .append(", phoneNum=" + phoneNum)
                .append(", summary=" + summary)
                .append(", headerImage=" + headerImage)
                .append(", Productimagelist=" + productimagelist)
                .append(", fleaMarketType=" + fleaMarketType)
                .append("]");
        return sb.toString();
    }
}
