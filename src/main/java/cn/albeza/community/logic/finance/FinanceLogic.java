/*
 * Implements the finance operations by building one request object per call, filling its public
 * fields, running it with exec and returning its request id. Each request is built with a matching
 * callback that holds this logic. Replies reach the caller as messages posted through sendMessage,
 * not as return values. The caller gets only the request id back, and the matching message arrives
 * later through the callback.
 */
package cn.albeza.community.logic.finance;

import android.content.Context;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.finance.ActivateCardApi;
import cn.albeza.community.logic.api.finance.CashListApi;
import cn.albeza.community.logic.api.finance.CheckResetPayPsdApi;
import cn.albeza.community.logic.api.finance.EditPayPasswordApi;
import cn.albeza.community.logic.api.finance.OnlineRechargeApi;
import cn.albeza.community.logic.api.finance.PaymentApi;
import cn.albeza.community.logic.api.finance.QueryMycardApi;
import cn.albeza.community.logic.api.finance.ResetPayPasswordApi;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.community.logic.api.finance.data.model.QbPayInfo;
import cn.albeza.community.logic.basic.BaseLogic;

/**      
 * Logic实现
 *
 */
public final class FinanceLogic extends BaseLogic implements FinanceApi {

    /**
     * The context goes to BaseLogic; this class keeps no fields of its own.
     */
    public FinanceLogic(Context context) {
        super(context);
    }

    @Override
    public String findCashPassWord(CashInfo cashInfo) {
        // Request fields are filled in before exec, the order every method in this class follows.
        CheckResetPayPsdApi apiReq = new CheckResetPayPsdApi(this, new FindCashPassWordCallback(this));
        apiReq.cashInfo = cashInfo;
        apiReq.exec();
        return apiReq.getRequestId();
    }

    @Override
    public void getCashDetail(String memberId) {
        // Unlike the other methods this one returns nothing, so the caller has no request id to
        // match the reply against, only its message code.
        QueryMycardApi apiReq = new QueryMycardApi(this, new GetCashDetailCallback(this));
        apiReq.memberId = memberId;
        apiReq.exec();
    }

    @Override
    public String getCashList(String invoker, GlobalEnums.DataReqType reqDataType, String memberId,QueryInfo queryInfo) {
        // reqDataType and invoker go to the callback, not the request, so the reply can be tagged
        // with them and routed back to the caller that asked.
        CashListApi apiReq = new CashListApi(this, new GetCashListCallback(this, reqDataType, invoker));
        apiReq.memberId = memberId;
        apiReq.queryInfo = queryInfo;
        apiReq.exec();
        return apiReq.getRequestId();
    }
    @Override
    public String getTnCash(CashInfo cashInfo) {
        OnlineRechargeApi apiReq = new OnlineRechargeApi(this, new GetTnCashCallback(this));
        apiReq.cashInfo = cashInfo;
        apiReq.exec();
        return apiReq.getRequestId();
    }

    @Override
    public String modifyCashPassWord(String memberId, String oldPayPassword, String payPassword) {
        // The old and new passwords travel together on one request.
        EditPayPasswordApi apiReq = new EditPayPasswordApi(this, new ModifyCashPassWordCallback(this));
        apiReq.memberId = memberId;
        apiReq.payPassword = payPassword;
        apiReq.oldPayPassword = oldPayPassword;
        apiReq.exec();
        return apiReq.getRequestId();
    }

    @Override
    public String openCash(CashInfo cashInfo) {
        // The reply is handled by OpenCashCallback, which on success also marks the session user
        // as having cash opened.
        ActivateCardApi apiReq = new ActivateCardApi(this, new OpenCashCallback(this));
        apiReq.cashInfo = cashInfo;
        apiReq.exec();
        return apiReq.getRequestId();
    }

    @Override
    public String payByQb(QbPayInfo qbPayInfo) {
        PaymentApi apiReq = new PaymentApi(this, new PayByQbCallback(this));
        apiReq.qbPayInfo = qbPayInfo;
        apiReq.exec();
        return apiReq.getRequestId();
    }

    @Override
    public String resetCashPassWord(String memberId, String payPassword) {
        ResetPayPasswordApi apiReq = new ResetPayPasswordApi(this, new ResetCashPassWordCallback(this));
        apiReq.memberId = memberId;
        apiReq.payPassword = payPassword;
        apiReq.exec();
        return apiReq.getRequestId();
    }

}
