/*
 * Carries one rental listing for RentHouseSaveApi, which reads its fields to build the save body.
 * It mirrors FleaMarketGoodsInfo but swaps the flea-market type for a house transaction type, adds
 * a city id, and holds status as a plain string instead of an enum. All fields are unchecked
 * values behind getters and setters.
 */
package cn.albeza.community.logic.api.market.data.model;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 集市商品信息实体类
 */
public class RentHouseRelseseInfo implements Serializable {
    private static final long serialVersionUID = 230624550703397221L;

    /**
     * Sent as memberid when saving.
     */
    private String id; //发布者id

    /**
     * goodsId, name, headerImage and time are not written to the save body.
     */
    private String goodsId; //商品id

    /**
     * wyId and xqId are sent as wyNo and xqNo.
     */
    private String wyId; //物业编号

    private String xqId; //小区号

    private String name; //发布者昵称

    private String productName; //商品名称

    /**
     * A text value, sent unchanged under price.
     */
    private String price; //商品价格

    private String phoneNum; //手机号

    /**
     * Sent under activityContent.
     */
    private String summary; //商品概况

    private ImageInfo headerImage; //头像

    private String time;    //时间

    /**
     * On save, ImageUtils joins its image ids into fileId, and the key is left out when the joined
     * string is empty.
     */
    private List<ImageInfo> productimagelist; //商品的图片列表

    /**
     * Sent as its getVal code under transactionType. Saving dereferences it, so it must be set
     * first.
     */
    private GlobalEnums.HouseTabType houseTabType; //房屋交易类型

    private String type;    //信息类型

    private String activityType; //活动类型
    private String cityid; //所在城市
    /**
     * Unlike the flea-market model, this is a raw string and is sent as is under status.
     */
    private String status;//活动信息的状态

    public RentHouseRelseseInfo() {
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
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

    public GlobalEnums.HouseTabType getHouseTabType() {
        return houseTabType;
    }

    public void setHouseTabType(GlobalEnums.HouseTabType houseTabType) {
        this.houseTabType = houseTabType;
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
    

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    
    /**
     * Includes houseTabType, cityid and status, but not time, type or activityType.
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
                .append(", HouseTabType=" + houseTabType)
                .append(", cityid=" + cityid)
                .append(", status=" + status)
                .append("]");
        return sb.toString();
    }
}
