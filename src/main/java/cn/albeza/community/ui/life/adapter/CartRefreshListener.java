package cn.albeza.community.ui.life.adapter;

/**
 * 数据刷新回调接口
 */
public interface CartRefreshListener {

    /**
     * 刷新购物车信息。
     */
    void onRefreshCartInfo();
}
