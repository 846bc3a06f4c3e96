/*
 * Queries goods by posting a QueryInfo as a JSON body and turns each returned entry into a
 * GoodsInfo. Each entry carries ids, store, prices, image, origin, stock, sales, HTML details,
 * freight thresholds and validity status. Success depends on the presence of a "list" key, not on
 * a code field. prepareRequest sets no HTTP method, so the request uses whatever method its
 * request object defaults to, and it logs the body under the request tag.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.GlobalEnums.GoodsValidteStatus;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.GetGoodsListResult;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 *<p><pre>
 * 类描述：商品列表查询接口
 *
 * </pre></p>
 */
public final class GoodsListApi extends ApiRequest {

    /**
     * Serialized in prepareRequest, so assign it before the request is prepared.
     */
    public QueryInfo queryInfo;
    public GoodsListApi(final Object tag, final ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected final CommonResult createResult(){
        return new GetGoodsListResult();
    }

    @Override
    protected final void parseResult(final CommonResult commonResult, final ResultItem resultItem) {
        final GetGoodsListResult result = (GetGoodsListResult) commonResult;
        // An empty reply returns early, so isSuccess keeps its initial value.
        if (CollectionUtils.isEmpty(resultItem)) {
            return;
        }
				// Only the key's presence decides success; an empty list value gives an empty data
				// list.
				if(resultItem.contianKey("list")){
					 List<GoodsInfo> goodInfoList = new ArrayList<GoodsInfo>();
						if (!resultItem.isValueNEmpty("list")) {
							List<ResultItem> iteminfolist = resultItem.get("list");
							if (CollectionUtils.isNotEmpty(iteminfolist)) {
								for (int i = 0; i < iteminfolist.size(); i++) {
									ResultItem iteminfo = iteminfolist.get(i);
									GoodsInfo info = new GoodsInfo();
									info.setId(iteminfo.getString("id"));//商品id
									info.setMerchantId(iteminfo.getString("storeId"));//商家id
									info.setMerchantName(iteminfo.getString("storeName")); //商家名称
									info.setName(iteminfo.getString("name")); //商品名
									// The keys mix naming styles: market_price uses underscores,
									// while storeId and fullMoney use camel case. Each key must
									// match the server's spelling exactly.
									info.setOriginPrice(iteminfo.getDouble("market_price"));
									info.setPrice(iteminfo.getDouble("price")); //商品价格
									info.setImageInfo(ImageUtils.makeImgInfo(iteminfo.getString("img"))); //商品列表图片
									info.setOrigin(iteminfo.getString("madein")); //商品产家
									info.setStockNum(iteminfo.getInt("stock")); //商品库存
									info.setSaledNum(iteminfo.getInt("num")); //商品已售数量
									info.setHtmlSummary(iteminfo.getString("details")); //商品详情
									// The freight fields are copied only when present, so missing
									// values leave GoodsInfo's defaults in place.
									if (!iteminfo.isValueNEmpty("fullMoney")) {
										info.setTotalMoneyForFreight(iteminfo.getDouble("fullMoney")); //达到此金额全场包邮
									}
									if (!iteminfo.isValueNEmpty("notFullMoney")) {
										info.setFreight(iteminfo.getDouble("notFullMoney")); //运费
									}
									// GoodsValidteStatus.enumOf converts the marketStatus text
									// into the validity status.
									info.setValidateStatus(GoodsValidteStatus.enumOf(iteminfo.getString("marketStatus")));
									goodInfoList.add(info);
								}
							}
						}
						result.data = goodInfoList;
						result.isSuccess = true;
				}else{
					 // A reply without a "list" key marks failure and sets no error object.
					 result.isSuccess = false;
				}
    }

    @Override
    protected final void prepareRequest() {
    	super.httpRequest.addHttpHeader("Content-Type","application/json");
        String request = JSON.toJSONString(queryInfo);
        super.httpRequest.setBody(request);
        Logger.d(tag, "request body = " + request);
    }
    @Override
    protected final String getUrl() {
        final StringBuilder sbUrl = new StringBuilder(String.valueOf(ServerConfig.pdmUrl)).append("/category/findProductAll");
        return sbUrl.toString();
    }
}
