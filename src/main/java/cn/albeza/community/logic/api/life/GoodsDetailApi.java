/*
 * Fetches one product's details by productId and memberId over GET and maps the returned "entity"
 * object into a single GoodsInfo. That object holds store data, prices, image, dates, freight
 * rules and a validity status. parseResult first requires the code "success", then an entity with
 * a value. If either check fails, isSuccess becomes false, but only a wrong code also records an
 * error. Numbers are read with ResultItem's typed getters, so their conversion follows that class.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.GlobalEnums.GoodsValidteStatus;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.GetHtgGoodsDetailResult;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

/**
 *<p><pre>类描述：商品详情接口</pre></p>
 */
public final class GoodsDetailApi extends ApiRequest {

	/**
	 * prepareRequest sends both ids as query parameters, so set them before the request is
	 * prepared.
	 */
	public String productId;
	public String memberId;

    public GoodsDetailApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected final CommonResult createResult(){
        return new GetHtgGoodsDetailResult();
    }

    @Override
    protected final void parseResult(CommonResult commonResult, ResultItem resultItem) {
        GetHtgGoodsDetailResult result=(GetHtgGoodsDetailResult)commonResult;
        // An empty reply skips all branches and leaves the result as created.
        if (CollectionUtils.isNotEmpty(resultItem)) {
    			/*处理返回时请求失败情况*/
        	String code=resultItem.getString("code");
    		if ("success".equals(code)) {
    			// isValueNEmpty is negated, so this branch runs only when "entity" has a value.
    			if (!resultItem.isValueNEmpty("entity")) {
    				ResultItem obj = resultItem.get("entity");
            		if( CollectionUtils.isNotEmpty(obj)){
	       				 GoodsInfo info = new GoodsInfo();
	       				 info.setMerchantId(obj.getString("storeId")); //商家ID
	         			 info.setId(obj.getString("productId")); //团购ID
	         			 info.setMerchantName(obj.getString("storeName")); //商家名称
	         			 info.setMerchantPhone(obj.getString("storePhone")); //电话
	         			 info.setName(obj.getString("productName")); //商品名称
	         			 info.setEvaRate(obj.getFloat("storeScore")); //评论评分
	         			 info.setPrice(obj.getDouble("salePrice")); //团购价格
	         			 info.setOriginPrice(obj.getDouble("marketPrice")); //市场价
	         			 info.setImageInfo(ImageUtils.makeImgInfo(obj.getString("productImg"))); //商品图片
	         			 info.setUpdateDatetime( obj.getString("startDate")); //开始时间
	         			 info.setFinishDatetime(obj.getString("endDate"));//结束时间
	         			 info.setOrigin(obj.getString("storeAddress")); //商家地址
	         			 info.setStatus(obj.getString("status")); //商品状态
	         			 info.setTotalMoneyForFreight(obj.getDouble("fullMoney"));//达到此金额全场包邮
	         			 info.setFreight(obj.getDouble("notFullMoney")); //运费  
	       				 if (!obj.isValueNEmpty("fullMoney")) {
	    					 info.setTotalMoneyForFreight(obj.getDouble("fullMoney"));
	    				}
	    				if (!obj.isValueNEmpty("notFullMoney")) {
	    					info.setFreight(obj.getDouble("notFullMoney"));
	    				}
	    				// GoodsValidteStatus.enumOf converts the marketStatus text; that method
	    				// decides what an unknown value maps to.
	    				info.setValidateStatus(GoodsValidteStatus.enumOf(obj.getString("marketStatus")));
	    				result.data = info;
	    				result.isSuccess = true;
            		}else{
            			result.isSuccess = false;
            		}
					
				}else{
					result.isSuccess = false;
				}
    		}else{
    			// A wrong or missing code gives the server message under the fixed code "-1002".
    			result.error = new ResultError("-1002",resultItem.getString("message"));
    			result.isSuccess = false;
    		}  
        }
    	
    }

    @Override
    protected final void prepareRequest() {
    	super.httpRequest.setMethod(HttpMethod.GET);
    	super.httpRequest.addParam("productId",productId);
    	super.httpRequest.addParam("memberId",memberId);
    }

    @Override
    protected final String getUrl() {
        final StringBuilder sbUrl = new StringBuilder(String.valueOf(ServerConfig.pdmUrl)).append("/bundle/getFindProductId?");
        return sbUrl.toString();
    }
}
