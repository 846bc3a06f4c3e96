package cn.albeza.community.logic.market;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import cn.albeza.community.logic.api.market.data.model.RentHouseRelseseInfo;
import cn.albeza.platform.base.logic.ILogic;

//category 跟市场交易相关的
public interface MarketApi extends ILogic {

    /**
     *	我要出租－添加租房信息
     */
    public String submitRenthouseRelsese(RentHouseRelseseInfo houseInfo);

    /**
     *	提交跳蚤市场商品
     *@param goodsInfo 商品信息
     */
    public String submitFleaMarket(FleaMarketGoodsInfo goodsInfo);

    /**
     *	租房信息列表
     *@param invoker 调用方法来源标识
     *@param reqDataType 区分新刷新还是加载更多
     *@param queryInfo 分页参数查询对象
     */
    public String getRenthouseList(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo);

    /**
     * @Discription 跳蚤市场 列表
     * @param invoker 调用方法来源标识
     * @param reqDataType 区分新刷新还是加载更多
     * @param queryInfo 分页参数查询对象
     */
    public String getFleaMarketList(String invoker,DataReqType reqDataType, QueryInfo queryInfo);

    /**
     * @Discription  跳蚤市场商品删除或“我的租房发布”删除接口
     * @param invoker 调用方法来源标识
     * @param memberId 用户ID
     * @param goodsId 商品ID
     */
    public String delMarketInfo(String invoker, String memberId, String goodsId);
}
