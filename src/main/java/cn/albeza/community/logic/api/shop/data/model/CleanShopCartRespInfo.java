package cn.albeza.community.logic.api.shop.data.model;

import java.io.Serializable;

/**
 * <p>Title: CleanShopCartRespInfo</p>
 */
public class CleanShopCartRespInfo implements Serializable {

}
