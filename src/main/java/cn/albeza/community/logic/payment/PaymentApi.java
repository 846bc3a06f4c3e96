/*
 * Declares the payment operations PaymentLogic provides: Sdm company and bill queries, park,
 * property and ticket bill queries, payment statistics, calls that obtain tn data for paying, and
 * three warning calls. It extends ILogic.
 */
package cn.albeza.community.logic.payment;

import cn.albeza.community.logic.api.payment.data.model.BillDetailInfo;
import cn.albeza.community.logic.api.payment.data.model.ParkBillInfo;
import cn.albeza.community.logic.api.payment.data.model.PhoneBillInfo;
import cn.albeza.community.logic.api.payment.data.model.PropertyInfo;
import cn.albeza.community.logic.api.payment.data.model.SdmCompanyInfo;
import cn.albeza.community.logic.api.payment.data.model.SearchSdmInfo;
import cn.albeza.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import cn.albeza.community.logic.api.payment.data.model.TicketQueryInfo;
import cn.albeza.community.logic.api.payment.data.model.WarningInfo;
import cn.albeza.community.logic.api.property.data.model.SearchPropertyBillInfo;
import cn.albeza.community.logic.model.PayCompany;
import cn.albeza.platform.base.logic.ILogic;

import java.util.List;

/**
 * Twelve methods return a String, which in PaymentLogic is the id of the request each one starts;
 * the three warning methods return void, so a caller cannot tie their replies to a request id.
 */
public interface PaymentApi extends ILogic {

    String getSdmCompany(SdmCompanyInfo queryInfo);

    String getSdmBillDetail(SearchSdmInfo searchInfo);

    String searchEngineIdentifier(String province, String city);

    String getInForSdmPayment(BillDetailInfo billDetail, PayCompany payCompany);

    void getWarning(WarningInfo info);

    void cancelWarning(WarningInfo info);

    void sendSetWarning(WarningInfo info);

    String getPropertyBill(SearchPropertyBillInfo searchInfo);

    /**
     * Takes a list so several PropertyInfo entries go out in one PropertyFeeTnTask.
     */
    String getTnForProperty(List<PropertyInfo> properties, PayCompany payCompany);

    String queryParkBill(ParkBillInfo query);

    String getTnForPark(ParkBillInfo query, PayCompany payCompany);

    String queryPaymentStatic(String memberId);

    String sendTicketOnlineComfirm(List<TicketOnlineComfirmInfo> list, PayCompany payCompany);

    String getTicketBillList(TicketQueryInfo ticketQuery);

    String getTnForPhoneBill(PhoneBillInfo phoneBill, PayCompany payCompany);
}
