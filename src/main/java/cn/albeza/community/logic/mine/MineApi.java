/*
 * Declares the operations MineLogic carries out for addresses, store and goods favorites, pollen,
 * chits and appointments. Methods that return a String give back a request id to match against the
 * later reply; the void ones return no id. List methods take a DataReqType to tell a fresh load
 * from loading more, plus a QueryInfo for paging.
 */
package cn.albeza.community.logic.mine;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.api.mine.data.model.AppointmentInfo;
import cn.albeza.platform.base.logic.ILogic;

//category 跟“我”相关的
public interface MineApi extends ILogic {
    /**
     *用户添加新地址
     */
    public String addAddress(AddressInfo info);

    /**
     * 用户设置某个首选或默认的地址
     */
    public void setUseDefultAddr(String addressType);
    /**
     * 删除收货地址
     */
    public void deleteAddress(String addressId);
    /**
     * 获取用户最近一次使用的地址
     */
    public void getLastedUseAddr(String addressId);

    /**
     * 获取用户所有常用的收货地址
     */
    public void getAddressList(String userId);

    /**
     *获取邻居区域
     */
    public String getAreaList(String area);
    /**
     *用户收藏商品
     */
    public String addGoodsFavorite(String memberId, String productId);
    /**
     *用户收藏店铺
     */
    public void addFavorite(String memberId, String storeId, int deleted);
    /**
     * 删除用户常用收藏店铺
     */
    public String cancelFavorite(String memberId, String storeId);

    /**
     * Takes only a QueryInfo and no DataReqType, unlike the other list methods here.
     */
    public void getCreditsList(QueryInfo queryInfo);

    /**
     * 获取某个用户的收藏的商品列表
     */
    public String getFavoriteGoodsList(GlobalEnums.DataReqType r,QueryInfo queryInfo);

    /**
     * 用户常用收藏店铺
     */
    public String getFavoriteMerchantList(GlobalEnums.DataReqType r,QueryInfo queryInfo);

    /**
     *用户花粉值
     */
    public String getPollen(GlobalEnums.DataReqType r, String memberId, int offset, int limit);

    /**
     * @param invoker 调用方法来源标识
     * @param chitType 礼券类型
     * @param r
     * @param queryInfo
     */
    String getChitList(String invoker,String chitType, GlobalEnums.DataReqType r, QueryInfo queryInfo);

    /**
     * 客户取消预约接口
     * @参数 预约ID ｛appointmentId｝和用户ID｛userId｝
     */
    void cancelAppointment(String appointmentId, String userId);

    /**
     * 预约详情接口
     */
    void getAppointmentDetail();

    /**
     * 无固定房屋预约
     */
    String submitAppointment(AppointmentInfo info);

    /**
     * 预约历史
     */
    String getAppointmentList(GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo);
}
