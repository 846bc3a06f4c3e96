/*
 * Implements MineApi by building one request object per call, pairing it with a new callback from
 * this package, setting its fields and running exec. Replies arrive later: callbacks such as
 * FavoriteGoodsCallback convert the finished result with toRespInfo and post a Message through
 * this logic's sendMessage, tagged with a what code. Methods declared to return String give back
 * the request id so a caller can match the reply; void methods drop it. The DataReqType passed to
 * list methods is held by the callback, not the request.
 */
package cn.albeza.community.logic.mine;

import android.content.Context;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.mine.DeleteAddress;
import cn.albeza.community.logic.api.mine.DeleteMemberProduct;
import cn.albeza.community.logic.api.mine.GetAddressList;
import cn.albeza.community.logic.api.mine.GetAppointmentDetail;
import cn.albeza.community.logic.api.mine.GetAppointmentList;
import cn.albeza.community.logic.api.mine.GetAreaList;
import cn.albeza.community.logic.api.mine.GetChitList;
import cn.albeza.community.logic.api.mine.GetFavoriteGoodsList;
import cn.albeza.community.logic.api.mine.GetFavoriteMerchantListRequest;
import cn.albeza.community.logic.api.mine.GetLastedUseAddrRequest;
import cn.albeza.community.logic.api.mine.GetPollenRequest;
import cn.albeza.community.logic.api.mine.SaveAddress;
import cn.albeza.community.logic.api.mine.SaveFavoritesStore;
import cn.albeza.community.logic.api.mine.SaveMemberProduct;
import cn.albeza.community.logic.api.mine.SetAddressRequest;
import cn.albeza.community.logic.api.mine.AddAppointmentRequest;
import cn.albeza.community.logic.api.mine.UpdateAppointment;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.api.mine.data.model.AppointmentInfo;
import cn.albeza.community.logic.basic.BaseLogic;

/**
 * “我”相关的逻辑：地址、收藏、花粉、礼券、预约
 *
 */
public final class MineLogic extends BaseLogic implements MineApi {

	public MineLogic(Context mCallerContext) {
		super(mCallerContext);
	}


	/**
	 * 用户添加新地址
	 */
	public String addAddress(AddressInfo info) {
		SaveAddress api = new SaveAddress(this, new AddAddressCallback(this));
		api.addressInfo = info;
		api.exec();
		return api.getRequestId();
	}


	/**
	 * 用户收藏商品
	 */
	public String addGoodsFavorite(String memberId, String productId) {
		// The returned request id lets the caller match the reply from AddGoodsFavoriteCallback,
		// whose codes are the same as for a store favorite.
		SaveMemberProduct save = new SaveMemberProduct(
				this, new AddGoodsFavoriteCallback(this));
		save.memberId = memberId;
		save.productId = productId;
		save.exec();
		return save.getRequestId();
	}

	/**
	 * 用户收藏店铺
	 */
	public void addFavorite(String memberId, String storeId, int deleted) {
		// Unlike addGoodsFavorite, this returns nothing, so a caller cannot match its reply by
		// request id; deleted is copied to the request as given.
		SaveFavoritesStore save = new SaveFavoritesStore(this, new AddFavoriteCallback(this));
		save.memberId = memberId;
		save.storeId = storeId;
		save.deleted=deleted;
		save.exec();
	}

	/**
	 * 删除用户常用收藏店铺
	 */
	public String cancelFavorite(String memberId, String storeId) {
		// Builds a DeleteMemberProduct request and puts storeId into its productId field; the
		// reply comes through CancelFavoriteCallback.
		DeleteMemberProduct delete = new DeleteMemberProduct(this, new CancelFavoriteCallback(this));
		delete.memberId = memberId;
		delete.productId = storeId;
		delete.exec();
		return delete.getRequestId();
	}

	public void getCreditsList(QueryInfo queryInfo) {

	}

	/**
	 * 获取某个用户的收藏的商品列表
	 */
	public String getFavoriteGoodsList(DataReqType reqDataType, QueryInfo queryInfo) {
		GetFavoriteGoodsList request = new GetFavoriteGoodsList(this, new FavoriteGoodsCallback(this, reqDataType));
		request.queryInfo = queryInfo;
		request.exec();
		return request.getRequestId();
	}


	/**
	 * 用户常用收藏店铺
	 */
	public String getFavoriteMerchantList(DataReqType reqDataType, QueryInfo queryInfo) {
		GetFavoriteMerchantListRequest request = new GetFavoriteMerchantListRequest(this, new FavoriteMerchantCallback(this, reqDataType));
		request.queryInfo = queryInfo;
		request.exec();
		return request.getRequestId();
	}

	/**
	 * 用户花粉值
	 */
	public String getPollen(DataReqType reqDataType, String memberId, int offset, int limit) {
		// offset goes into pageNumber and limit into pageSize unchanged; for example, offset 2 and
		// limit 20 send pageNumber 2 and pageSize 20.
		GetPollenRequest request = new GetPollenRequest(this, new PollenCallback(this, reqDataType));
		request.memberId = memberId;
		request.pageNumber = offset;
		request.pageSize = limit;
		request.exec();
		return request.getRequestId();
	}

	/**
	 * @param invoker	调用方法来源标识，作为请求的发起方
	 * @param chitType	礼券类型
	 * @param reqDataType
	 */
	public String getChitList(String invoker,String chitType, DataReqType reqDataType, QueryInfo queryInfo) {
		// The request is built with the invoker string, not this logic. ChitListCallback reads
		// that sender back as the reply's invoker, and chitType becomes the reply's business type.
		GetChitList request = new GetChitList(invoker, new ChitListCallback(this,chitType,reqDataType));
		request.queryInfo = queryInfo;
		request.exec();
		return request.getRequestId();
	}


	/**
	 * 获取邻居区域
	 */
	public String getAreaList(String areaId) {
		GetAreaList request = new GetAreaList(this, new AreaListCallback(this));
		request.areaId = areaId;
		request.exec();
		return request.getRequestId();
	}

	/**
	 * 用户设置某个首选或默认的地址
	 */
	public void setUseDefultAddr(String addressId) {
		// The given id goes to the request's addressId field unchanged, and no request id is
		// returned to the caller.
		SetAddressRequest request = new SetAddressRequest(this, new SetDefaultAddressCallback(this));
		request.addressId = addressId;
		request.exec();
	}

	/**
	 * 删除收货地址
	 */
	public void deleteAddress(String addressId) {
		DeleteAddress request = new DeleteAddress(this, new AddressActionCallback(this));
		request.addressId = addressId;
		request.exec();
	}

	/**
	 * 获取用户最近一次使用的地址
	 */
	public void getLastedUseAddr(String memberId){
		// MineApi names this parameter addressId; the value is sent as the request's memberId.
		GetLastedUseAddrRequest request = new GetLastedUseAddrRequest(this, new LastUsedAddressCallback(this));
		request.memberId = memberId;
		request.exec();
	}

	/**
	 * 获取用户所有常用的收货地址
	 */
	public void getAddressList(String userId){
		GetAddressList request = new GetAddressList(this, new AddressListCallback(this));
		request.memberId = userId;
		request.exec();
	}

	/**
	 * 客户取消预约接口
	 */
	@Override
	public void cancelAppointment(String appointmentId, String userId) {
		// Cancelling uses an UpdateAppointment request that carries both ids; its reply goes
		// through AppointmentDetailReplyCallback.
		UpdateAppointment request = new UpdateAppointment(this, new AppointmentDetailReplyCallback(this));
		request.appointmentId = appointmentId;
		request.userId = userId;
		request.exec();
	}

	/**
	 * 预约详情接口
	 */
	@Override
	public void getAppointmentDetail() {
		// Takes no parameters and sets no request fields before exec, and the request id is not
		// kept.
		new GetAppointmentDetail(this, new AppointmentDetailCallback(this)).exec();
	}

	/**
	 * 无固定房屋预约
	 */
	@Override
	public String submitAppointment(AppointmentInfo appointment) {
		// Returns the request id so the caller can match the message that
		// SubmitAppointmentCallback posts when the request finishes.
		AddAppointmentRequest request = new AddAppointmentRequest(this, new SubmitAppointmentCallback(this));
		request.appointment = appointment;
		request.exec();
		return request.getRequestId();
	}

	/**
	 * 预约历史
	 */
	public String getAppointmentList(DataReqType reqDataType,QueryInfo queryInfo) {
		// The paging QueryInfo goes on the request, while the refresh-or-load-more type stays with
		// AppointmentListCallback for the reply.
		GetAppointmentList request = new GetAppointmentList(this, new AppointmentListCallback(this, reqDataType));
		request.queryInfo = queryInfo;
		request.exec();
		return request.getRequestId();
	}

}
