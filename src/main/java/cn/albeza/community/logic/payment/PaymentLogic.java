/*
 * Starts each payment request and routes its reply back: every public method builds one request
 * object with this logic and a fresh callback, copies its arguments into the request's fields,
 * calls exec and, except for the three warning calls, returns getRequestId. When the request
 * finishes, the callback converts the result through toRespInfo and posts a Message back through
 * sendMessage. Results therefore arrive later as message codes rather than as return values. Each
 * callback keeps a reference to this instance.
 */
package cn.albeza.community.logic.payment;

import android.content.Context;

import cn.albeza.community.logic.api.payment.BillDetailRequest;
import cn.albeza.community.logic.api.payment.EmptyPaymentRequest;
import cn.albeza.community.logic.api.payment.EngineIdentifierRequest;
import cn.albeza.community.logic.api.payment.ParkBillRequest;
import cn.albeza.community.logic.api.payment.ParkingFeeTnTask;
import cn.albeza.community.logic.api.payment.PayStatListRequest;
import cn.albeza.community.logic.api.payment.PhoneBillTask;
import cn.albeza.community.logic.api.payment.PropertyBillListRequest;
import cn.albeza.community.logic.api.payment.PropertyFeeTnTask;
import cn.albeza.community.logic.api.payment.SdmBillPaymentRequest;
import cn.albeza.community.logic.api.payment.SdmCompanyListRequest;
import cn.albeza.community.logic.api.payment.TicketBillListRequest;
import cn.albeza.community.logic.api.payment.TicketFineTask;
import cn.albeza.community.logic.api.payment.WarningTask;
import cn.albeza.community.logic.api.payment.data.model.BillDetailInfo;
import cn.albeza.community.logic.api.payment.data.model.ParkBillInfo;
import cn.albeza.community.logic.api.payment.data.model.PhoneBillInfo;
import cn.albeza.community.logic.api.payment.data.model.PropertyInfo;
import cn.albeza.community.logic.api.payment.data.model.SdmCompanyInfo;
import cn.albeza.community.logic.api.payment.data.model.SearchSdmInfo;
import cn.albeza.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import cn.albeza.community.logic.api.payment.data.model.TicketQueryInfo;
import cn.albeza.community.logic.api.payment.data.model.WarningInfo;
import cn.albeza.community.logic.api.property.EmptyRequest;
import cn.albeza.community.logic.api.property.data.model.SearchPropertyBillInfo;
import cn.albeza.community.logic.basic.BaseLogic;
import cn.albeza.community.logic.model.PayCompany;
import cn.albeza.community.utils.KeyboardUtils;

import java.util.List;

/**
 * Declares no fields of its own; context, toRespInfo and sendMessage come from its supertypes.
 */
public final class PaymentLogic extends BaseLogic implements PaymentApi {

    /**
     * Passes the context straight to BaseLogic; the payment methods later read it back as
     * this.context for getWifiIp.
     */
    public PaymentLogic(Context context) {
        super(context);
    }

    /**
     * Sets queryInfo before exec so the request starts with it filled; the returned id comes from
     * getRequestId after exec, and the reply arrives later at SdmCompanyCallback.
     */
    @Override
    public String getSdmCompany(SdmCompanyInfo queryInfo) {
        SdmCompanyListRequest request = new SdmCompanyListRequest(this,
                new SdmCompanyCallback(this));
        request.queryInfo = queryInfo;
        request.exec();
        return request.getRequestId();
    }

    /**
     * The TicketQueryInfo goes into queryInfo and the reply is handled by TicketBillListCallback.
     */
    @Override
    public String getTicketBillList(TicketQueryInfo ticketQuery) {
        TicketBillListRequest request = new TicketBillListRequest(this,
                new TicketBillListCallback(this));
        request.queryInfo = ticketQuery;
        request.exec();
        return request.getRequestId();
    }

    /**
     * The same SearchSdmInfo object goes both into the request and into SdmBillDetailCallback,
     * which on success saves its user number and sdm type to UserSession; changing the object
     * before the reply changes what gets saved.
     */
    @Override
    public String getSdmBillDetail(SearchSdmInfo searchInfo) {
        BillDetailRequest request = new BillDetailRequest(this,
                new SdmBillDetailCallback(this, searchInfo));
        request.searchInfo = searchInfo;
        request.exec();
        return request.getRequestId();
    }

    /**
     * Province and city are copied as given; no null check is made here.
     */
    @Override
    public String searchEngineIdentifier(String province, String city) {
        EngineIdentifierRequest request = new EngineIdentifierRequest(this,
                new EngineIdentifierCallback(this));
        request.province = province;
        request.city = city;
        request.exec();
        return request.getRequestId();
    }

    /**
     * extraInfo is filled from KeyboardUtils.getWifiIp with the inherited context, next to the
     * bill detail and pay company.
     */
    @Override
    public String getInForSdmPayment(BillDetailInfo billDetail, PayCompany payCompany) {
        SdmBillPaymentRequest request = new SdmBillPaymentRequest(this,
                new InForSdmPaymentCallback(this));
        request.billDetail = billDetail;
        request.payCompany = payCompany;
        request.extraInfo = KeyboardUtils.getWifiIp(this.context);
        request.exec();
        return request.getRequestId();
    }

    /**
     * Builds a WarningTask with GetWarningCallback and execs it; nothing is returned, so no
     * request id reaches the caller.
     */
    @Override
    public void getWarning(WarningInfo info) {
        WarningTask request = new WarningTask(this,
                new GetWarningCallback(this));
        request.exec();
    }

    /**
     * Uses an EmptyPaymentRequest whose reply goes to CancelWarningCallback; returns no id.
     */
    @Override
    public void cancelWarning(WarningInfo info) {
        EmptyPaymentRequest request = new EmptyPaymentRequest(this,
                new CancelWarningCallback(this));
        request.exec();
    }

    /**
     * Uses the EmptyRequest type from the property api package, with SendWarningCallback handling
     * the reply.
     */
    @Override
    public void sendSetWarning(WarningInfo info) {
        EmptyRequest request = new EmptyRequest(this,
                new SendWarningCallback(this));
        request.exec();
    }

    /**
     * searchInfo goes into the PropertyBillListRequest; the reply reaches PropertyBillCallback.
     */
    @Override
    public String getPropertyBill(SearchPropertyBillInfo searchInfo) {
        PropertyBillListRequest request = new PropertyBillListRequest(this,
                new PropertyBillCallback(this));
        request.searchInfo = searchInfo;
        request.exec();
        return request.getRequestId();
    }

    /**
     * The list is assigned as is to properties, with payCompany and the getWifiIp value in extra;
     * PropertyPaymentCallback gets the tn reply.
     */
    @Override
    public String getTnForProperty(List<PropertyInfo> properties, PayCompany payCompany) {
        PropertyFeeTnTask request = new PropertyFeeTnTask(this,
                new PropertyPaymentCallback(this));
        request.properties = properties;
        request.payCompany = payCompany;
        request.extra = KeyboardUtils.getWifiIp(this.context);
        request.exec();
        return request.getRequestId();
    }

    /**
     * The ParkBillInfo goes into query; ParkBillCallback handles the reply.
     */
    @Override
    public String queryParkBill(ParkBillInfo query) {
        ParkBillRequest request = new ParkBillRequest(this,
                new ParkBillCallback(this));
        request.query = query;
        request.exec();
        return request.getRequestId();
    }

    /**
     * Takes a ParkBillInfo like queryParkBill, stored as parkBill with payCompany and the
     * getWifiIp value in extra; ParkPaymentCallback handles the reply.
     */
    @Override
    public String getTnForPark(ParkBillInfo parkBill, PayCompany payCompany) {
        ParkingFeeTnTask request = new ParkingFeeTnTask(this,
                new ParkPaymentCallback(this));
        request.parkBill = parkBill;
        request.payCompany = payCompany;
        request.extra = KeyboardUtils.getWifiIp(this.context);
        request.exec();
        return request.getRequestId();
    }

    /**
     * Only the member id is sent; PaymentStaticCallback receives the result.
     */
    @Override
    public String queryPaymentStatic(String memberId) {
        PayStatListRequest request = new PayStatListRequest(this,
                new PaymentStaticCallback(this));
        request.memberId = memberId;
        request.exec();
        return request.getRequestId();
    }

    /**
     * The ticket list goes into tickets along with payCompany and the getWifiIp value in extra;
     * TicketOnlineComfirmCallback gets the reply.
     */
    @Override
    public String sendTicketOnlineComfirm(List<TicketOnlineComfirmInfo> list, PayCompany payCompany) {
        TicketFineTask request = new TicketFineTask(this,
                new TicketOnlineComfirmCallback(this));
        request.tickets = list;
        request.payCompany = payCompany;
        request.extra = KeyboardUtils.getWifiIp(this.context);
        request.exec();
        return request.getRequestId();
    }

    /**
     * The getWifiIp value goes into the task's userPhone field, alongside phoneBill and
     * payCompany; PhoneBillPaymentCallback gets the tn reply.
     */
    @Override
    public String getTnForPhoneBill(PhoneBillInfo phoneBill, PayCompany payCompany) {
        PhoneBillTask request = new PhoneBillTask(this,
                new PhoneBillPaymentCallback(this));
        request.phoneBill = phoneBill;
        request.payCompany = payCompany;
        request.userPhone = KeyboardUtils.getWifiIp(this.context);
        request.exec();
        return request.getRequestId();
    }
}
