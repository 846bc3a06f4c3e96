/*
 * Keeps the in-memory shopping cart as one shared instance: a list of ShopCartInfo, one per
 * merchant, each holding that merchant's GoodsInfo lines with a piece count. addGoods checks stock
 * and a 200-piece cap before merging goods into the matching merchant cart. removeGoods,
 * removeMerchant and removeShopCart take goods out again, dropping a merchant cart once its goods
 * are gone. Merchants and goods are matched through equals, and merchant info is rebuilt from
 * goods fields on each lookup. Selection flags on merchants and goods drive the selected-only
 * counts, totals and copies, while the static helpers compute counts and totals over any given
 * cart list.
 */
package cn.albeza.community.logic.shopcart;

import android.content.Context;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.BuyStatusInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车管理类，每个商店的商品放在一个List集合中，所有商店的集合又共同放在一个List集合中
 */
public class ShopCartManager {
    /**
     * Live cart contents, one entry per merchant; getTotalGoodsList hands out this same list, so
     * outside changes to it change the cart.
     */
    private List<ShopCartInfo> cartList = new ArrayList<>();
    /**
     * Set only by init and read by addGoods to build toast text, so init must run before the cap
     * can be reached.
     */
    private Context context;
    private static volatile ShopCartManager instance = null;  //必须要作volatile处理，否则会有同步问题

    /**
     * Private so that getInstance is the only way to get a manager, which makes every instance
     * method work on the same cartList.
     */
    private ShopCartManager() {
    }

    /**
     * 购买商品时，查询购物车是否有该商品
     */
    private static GoodsInfo findGoodsInList(List<GoodsInfo> goodsInfoList, GoodsInfo aimGoodsInfo) {
        // Returns the list's own element, not a copy, so a caller that changes its count changes
        // the cart. Matching uses aimGoodsInfo.equals, and null input or an empty list gives null.
        if (CollectionUtils.isNotEmpty(goodsInfoList)
                && aimGoodsInfo != null) {
            for (GoodsInfo goodsInfo : goodsInfoList) {
                if (aimGoodsInfo.equals(goodsInfo)) {
                    return goodsInfo;
                }
            }
        }

        return null;
    }

    /**
     * 从商品对象上得到商家上
     */
    private static MerchantInfo toMerchantInfo(GoodsInfo goodsInfo) {
        // A fresh MerchantInfo is built on every call, so lookups with it can match only through a
        // value-based MerchantInfo.equals, never by identity; its selected flag is not set here.
        MerchantInfo merchantInfo = new MerchantInfo();
        merchantInfo.setId(goodsInfo.getMerchantId());
        merchantInfo.setName(goodsInfo.getMerchantName());
        merchantInfo.setTotalMoneyForFreight(goodsInfo.getTotalMoneyForFreight());
        merchantInfo.setFreight(goodsInfo.getFreight());

        return merchantInfo;
    }

    /**
     * 由商店范围查询购物车
     */
    private ShopCartInfo findCartByMerchant(MerchantInfo merchantInfo) {
        // Each cart's merchant info is dereferenced without a null check, so every entry in
        // cartList must have one; the first equal merchant wins.
        if (CollectionUtils.isNotEmpty(cartList)
                && merchantInfo != null) {
            for (ShopCartInfo shopCartInfo : cartList) {
                if (shopCartInfo.getMerchantInfo().equals(merchantInfo)) {
                    return shopCartInfo;
                }
            }
        }

        return null;
    }

    /**
     * 生成新的ShopCartInfo对象，并且只把被选中的商品重新放到该对象中
     */
    private static ShopCartInfo copySelectedCart(ShopCartInfo cart) {
        // The copy gets the original cart's merchant info and clones of only the selected,
        // non-null goods; if the source has no goods, the copy's goods list is left unset.
        ShopCartInfo newCart = new ShopCartInfo();
        newCart.setMerchantInfo(cart.getMerchantInfo());

        if (CollectionUtils.isNotEmpty(cart.getGoodsList())) {
            List<GoodsInfo> newGoodsInfoList = new ArrayList<>();
            for (int j = 0; j < cart.getGoodsList().size(); j++) {
                GoodsInfo goodsInfo = cart.getGoodsList().get(j);
                if (goodsInfo == null) {
                    continue;
                }
                if (goodsInfo.isSelected()) {
                    newGoodsInfoList.add((GoodsInfo) goodsInfo.clone());
                }
            }
            newCart.setGoodsList(newGoodsInfoList);
        }

        return newCart;
    }

    /**
     * 计算所有商品的价格，包含运费在内（若每个商店下商品总额小于某个值，则会有运费）
     * @return 应支付的总价
     */
    public static double calTotalMoney(List<ShopCartInfo> shopCartInfoList, boolean hasFreight) {
        // Unlike the instance overload, this counts every goods line whatever its selection and
        // ignores merchant selection. Example: store A at 2 × 10 = 20 under a threshold of 50 adds
        // its freight of 6, store B at 60 adds none, giving 86 when hasFreight is true. A null or
        // empty list returns 0.
        double patment = 0.0;
        double freight = 0.0;

        if (!CollectionUtils.isNotEmpty(shopCartInfoList)) {
            return patment;
        }

        for (ShopCartInfo shopCartInfo : shopCartInfoList) {
            double merchantTotal = 0.0;
            // Merchant info is read only inside the freight branch, so a null merchant gets
            // through when hasFreight is false or the cart has no goods.
            MerchantInfo merchantInfo = shopCartInfo.getMerchantInfo();

            List<GoodsInfo> goodsInfoList = shopCartInfo.getGoodsList();
            if (CollectionUtils.isNotEmpty(goodsInfoList)) {
                for (GoodsInfo goodsInfo : goodsInfoList) { //计算商品的价格
                    if (goodsInfo == null) {
                        continue;
                    }
                    //应付价格为：商品数量*商品价格
                    double goodsTotal = MathUtils.multiply(goodsInfo.getCartCount(), goodsInfo.getPrice());
                    merchantTotal += goodsTotal;
                    patment += goodsTotal;
                }

                //判断总额满足最低免运费总额，则开始累加各个商店的运费
                //合计运费
                if (hasFreight) {
                    if (merchantInfo.getTotalMoneyForFreight() > 0
                            && merchantTotal < merchantInfo.getTotalMoneyForFreight()){
                        freight += merchantInfo.getFreight();
                    }
                }
            }
        }

        return MathUtils.round(MathUtils.add(patment, freight));
    }

    /**
     * 点击加入购物车时，新建一个ShopCartInfo对象
     */
    public static ShopCartInfo createShopCartInfo(GoodsInfo curAddGoods, int toBuyCount) {
        // Builds a separate cart holding one clone of the goods with count toBuyCount; it is not
        // added to cartList.
        ShopCartInfo shopCartInfo = new ShopCartInfo();
        MerchantInfo merchantInfo = toMerchantInfo(curAddGoods);

        //将GoodsInfo对象添加到一个新的list中
        List<GoodsInfo> goodsInfoList = new ArrayList<>();
        GoodsInfo newGoodsInfo = (GoodsInfo) curAddGoods.clone();
        newGoodsInfo.setCartCount(toBuyCount);
        goodsInfoList.add(newGoodsInfo);

        shopCartInfo.setMerchantInfo(merchantInfo);
        shopCartInfo.setGoodsList(goodsInfoList);

        return shopCartInfo;
    }

    /**
     * 计算购物车数量，这里不是goods的种类数，是所有商品的总件数。
     */
    public static int getCount(List<ShopCartInfo> shopCartInfoList) {
        // Sums piece counts across merchants, e.g. 2 and 3 give 5; null goods are skipped, but
        // each cart entry must be non-null.
        int amount = 0;

        if (CollectionUtils.isNotEmpty(shopCartInfoList)) {
            for (ShopCartInfo shopCartInfo : shopCartInfoList) { //获取所有商品的个数,不是所有的商店
                List<GoodsInfo> goodsInfos = shopCartInfo.getGoodsList();
                if (CollectionUtils.isNotEmpty(goodsInfos)) {
                    for (GoodsInfo goodsInfo : goodsInfos) {
                        if (goodsInfo == null) {
                            continue;
                        }
                        amount += goodsInfo.getCartCount();
                    }
                }
            }
        }

        return amount;
    }

    /**
     * 单例
     */
    public static ShopCartManager getInstance() {
        // The outer check skips locking once the manager exists; the inner check keeps two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (ShopCartManager.class) {
                if (instance == null) {
                    instance = new ShopCartManager();
                }
            }
        }

        return instance;
    }

    public BuyStatusInfo addGoods(GoodsInfo curAddGoods, int addCount) {
        // getInstance() returns this same object, since the constructor is private; the total
        // covers all pieces, selected or not.
        int total = getInstance().getCount(true); //所有商品件数
        GoodsInfo existGoodsInfo = findShopGoodsInfo(curAddGoods); //找出购物车中已存在的该商品的信息
        int gtouped = existGoodsInfo != null ? existGoodsInfo.getCartCount() : 0; //已在购物车中的该商品的数量
        int stock = curAddGoods.getStockNum(); //商品库存

        BuyStatusInfo buyStatusInfo = new BuyStatusInfo();

        buyStatusInfo.setToBuyCount(addCount);
        buyStatusInfo.setBuyedCount(gtouped);
        buyStatusInfo.setStockNum(stock);
        buyStatusInfo.setTotal(total);

        //（一）是拿单个商品跟库存作比较
        if (gtouped >= stock) {
            buyStatusInfo.setSuccess(false);
            buyStatusInfo.setCode(1);
            return buyStatusInfo;

        } else if ((gtouped + addCount) > stock) {
            buyStatusInfo.setSuccess(false);
            buyStatusInfo.setCode(2);
            return buyStatusInfo;
        }
        //（二）是拿所有商品数跟上限200作比较
        else if (total >= 200) {
            ToastUtils.showDefaultToast(context, context.getString(R.string.tip_goods_overllimit, 200));
            buyStatusInfo.setSuccess(false);
            buyStatusInfo.setCode(3);
            return buyStatusInfo;

        } else if ((total + addCount) > 200) {
            ToastUtils.showDefaultToast(context, context.getString(R.string.tip_goods_overllimit_hastobuy,
                    200, 200 - total));

            buyStatusInfo.setSuccess(false);
            buyStatusInfo.setCode(4);
            return buyStatusInfo;
        }

        MerchantInfo merchantInfo = toMerchantInfo(curAddGoods);

        // Once all checks pass, exactly one of three paths stores the goods: raise the count on an
        // existing line, append a clone to the merchant's list, or create a new merchant cart.
        ShopCartInfo existShopCartInfo = findCartByMerchant(merchantInfo);
        //（1）购物车中已有该商店
        if (existShopCartInfo != null) {
            List<GoodsInfo> goodsInfoList = existShopCartInfo.getGoodsList();
            if (CollectionUtils.isNotEmpty(goodsInfoList)) {
                //查询购物车是否有该商品
                GoodsInfo findGoodsInfo = findGoodsInList(goodsInfoList, curAddGoods);
                //（3） 该商品已经被购买过时
                if (findGoodsInfo != null) {
                    Logger.e("ShopCartMgr", "find exist goodsinfo, so update count param!");
                    // Only the count changes in place; the stored line keeps its earlier price and
                    // other fields.
                    findGoodsInfo.setCartCount(findGoodsInfo.getCartCount() + addCount);
                }
                //（4）该商品未被购买
                else {
                    Logger.e("ShopCartMgr", "unfound exist goodsinfo, so add goods!");
                    GoodsInfo newGoodsInfo = (GoodsInfo) curAddGoods.clone();
                    newGoodsInfo.setCartCount(addCount);

                    goodsInfoList.add(newGoodsInfo);
                }
            } else {
                // A merchant cart whose goods list is null or empty gets a fresh list instead of
                // an append.
                Logger.e("ShopCartMgr", "goods is empty, so add goods!");
                List<GoodsInfo> newGoodsInfoList = new ArrayList<>();
                GoodsInfo newGoodsInfo = (GoodsInfo) curAddGoods.clone();
                newGoodsInfo.setCartCount(addCount);
                newGoodsInfoList.add(newGoodsInfo);

                existShopCartInfo.setGoodsList(newGoodsInfoList);
            }

        } else {
            Logger.e("ShopCartMgr", "merchant is empty, so add merchant and goods!");
            List<GoodsInfo> newGoodsInfoList = new ArrayList<>();
            GoodsInfo newGoodsInfo = (GoodsInfo) curAddGoods.clone();
            newGoodsInfo.setCartCount(addCount);
            newGoodsInfoList.add(newGoodsInfo);

            ShopCartInfo newShopCartInfo = new ShopCartInfo();
            newShopCartInfo.setMerchantInfo(merchantInfo);
            newShopCartInfo.setGoodsList(newGoodsInfoList);

            // New merchants go to the end of cartList, so carts keep the order in which their
            // merchants were first added.
            cartList.add(newShopCartInfo);
        }

        // Code 0 marks success; the status also carries addCount, the earlier count in the cart,
        // the stock and the total taken before the add.
        buyStatusInfo.setSuccess(true);
        buyStatusInfo.setCode(0);

        return buyStatusInfo;
    }

    /**
     * 返回一共应支付的总价
     */
    public double calTotalMoney(boolean onlySelected, boolean needFreight) {
        // With onlySelected, unselected goods are left out of both the payment and the subtotal
        // that decides freight. Freight also needs the merchant itself selected and needFreight
        // true. Example: selected goods totalling 18 under a threshold of 20 add that merchant's
        // freight, even if unselected goods would have lifted the subtotal past 20.
        double patment = 0.0;
        double freight = 0.0;

        if (CollectionUtils.isNotEmpty(cartList)) {
            for (ShopCartInfo shopCartInfo : cartList) {
                double merchantTotal = 0.0;
                MerchantInfo merchantInfo = shopCartInfo.getMerchantInfo();

                List<GoodsInfo> goodsInfoList = shopCartInfo.getGoodsList();
                if (CollectionUtils.isNotEmpty(goodsInfoList)) {
                    for (GoodsInfo goodsInfo : goodsInfoList) { //计算商品的价格
                        if (goodsInfo == null) {
                            continue;
                        }
                        //若限制只统计已选中的商品，且该商品未被选中时
                        if (onlySelected && !goodsInfo.isSelected()) {
                            continue;
                        }
                        //应付价格为：商品数量*商品价格
                        double goodsTotal = MathUtils.multiply(goodsInfo.getCartCount(), goodsInfo.getPrice());
                        merchantTotal += goodsTotal;
                        patment += goodsTotal;
                    }

                    //判断总额满足最低免运费总额，则开始累加各个商店的运费
                    //合计运费
                    if (merchantInfo.isSelected()
                            && needFreight
                            && merchantInfo.getTotalMoneyForFreight() > 0
                            && merchantTotal < merchantInfo.getTotalMoneyForFreight()){
                        freight += merchantInfo.getFreight();
                    }
                }
            }
        }

        return MathUtils.round(MathUtils.add(patment, freight));
    }

    /**
     * 清空购物车
     */
    public void clean() {
        // Clears the list in place, so a list obtained from getTotalGoodsList becomes empty too.
        cartList.clear();
    }

    /**
     * 查询购物车是否有给定的商品，若有则返回该商品的信息
     */
    public GoodsInfo findShopGoodsInfo(GoodsInfo aimGoodsInfo) {
        // Returns the live GoodsInfo from the cart, or null when the merchant or the goods is
        // absent.
        MerchantInfo merchantInfo = toMerchantInfo(aimGoodsInfo);

        ShopCartInfo shopCartInfo = findCartByMerchant(merchantInfo);
        if (shopCartInfo != null) {
            List<GoodsInfo> goodsInfoList = shopCartInfo.getGoodsList();
            if (CollectionUtils.isNotEmpty(goodsInfoList)) {
                return findGoodsInList(goodsInfoList, aimGoodsInfo);
            }
        }

        return null;
    }

    /**
     * 统计商品的件数（全部或只统计选中的），不是商品的种类
     */
    public int getCount(boolean total) {
        int amount = 0;

        for (ShopCartInfo shopCartInfo : cartList) {
            List<GoodsInfo> goodsInfoList = shopCartInfo.getGoodsList();
            if (CollectionUtils.isNotEmpty(goodsInfoList)) {
                for (GoodsInfo goodsInfo : goodsInfoList) {
                    if (goodsInfo == null) {
                        continue;
                    }
                    //若需要统计所有商品，或只需要统计被选中的商品，且该商品被选中时
                    if (total || !total && goodsInfo.isSelected()) {
                        amount += goodsInfo.getCartCount();
                    }
                }
            }
        }

        return amount;
    }

    /**
     * 获取已选中的商品总集
     */
    public List<ShopCartInfo> getSelectedGoodsList() {
        // Only carts whose merchant is selected are copied, and a selected merchant with no
        // selected goods still yields a cart with an empty goods list. The returned list and carts
        // are new and the goods are clones, so adding or removing entries there leaves cartList
        // unchanged.
        List<ShopCartInfo> shopCartInfoList = new ArrayList<>();

        for (int i = 0; i < cartList.size(); i++) {
            ShopCartInfo shopCartInfo = cartList.get(i);
            if (shopCartInfo == null || shopCartInfo.getMerchantInfo() == null) {
                continue;
            }
            if (shopCartInfo.getMerchantInfo().isSelected()) {
                ShopCartInfo newCart = copySelectedCart(shopCartInfo);
                shopCartInfoList.add(newCart);
            }
        }

        return shopCartInfoList;
    }

    public List<ShopCartInfo> getTotalGoodsList() {
        // Returns the live list, not a copy.
        return cartList;
    }

    public void init(Context context) {
        this.context = context;
    }

    public boolean isFull() {
        int amount = getCount(true);
        // The same 200-piece limit that addGoods enforces.
        return amount >= 200;
    }

    public void removeGoods(GoodsInfo goodsInfo, int removeCount) {
        // Subtracts removeCount from the matching line; at zero or below the line is dropped, and
        // an emptied merchant cart goes too. Example: a count of 2 with removeCount 3 reaches -1,
        // so the line is removed. Nothing changes if the merchant or goods is not found.
        MerchantInfo merchantInfo = toMerchantInfo(goodsInfo);

        ShopCartInfo shopCartInfo = findCartByMerchant(merchantInfo);
        if (shopCartInfo == null) {
            return;
        }

        List<GoodsInfo> goodsInfoList = shopCartInfo.getGoodsList();
        //（二）该店的商品已经被购买过了，每一个商品都有个GoodsInfo对象
        if (CollectionUtils.isNotEmpty(goodsInfoList)) {
            GoodsInfo findGoodsInfo = findGoodsInList(goodsInfoList, goodsInfo);
            if (findGoodsInfo != null) {
                findGoodsInfo.setCartCount(findGoodsInfo.getCartCount() - removeCount);
                if (findGoodsInfo.getCartCount() <= 0) {
                    goodsInfoList.remove(findGoodsInfo);
                    if (goodsInfoList.isEmpty()) {
                        cartList.remove(shopCartInfo);
                    }
                }
            }
        }
    }

    /**
     * 删除购物车中商品的一个商店
     */
    public void removeMerchant(MerchantInfo merchantInfo) {
        // Matching uses MerchantInfo.equals, and an unknown merchant is ignored.
        ShopCartInfo shopCartInfo = findCartByMerchant(merchantInfo);
        if (shopCartInfo != null) {
            cartList.remove(shopCartInfo);
        }
    }

    /**
     * With clearall everything is emptied; otherwise only selected goods under selected merchants
     * are removed.
     */
    public void removeShopCart(boolean clearall) {
        if (clearall) {
            clean();

        } else if (CollectionUtils.isNotEmpty(cartList)) {
            // Walking from the end lets remove() run without shifting indices still to be visited;
            // the inner goods loop does the same.
            for (int i = cartList.size()-1; i >= 0; i--) {
                ShopCartInfo shopcart = cartList.get(i);
                //若该商店被选中，则删之
                if (shopcart != null && shopcart.getMerchantInfo() != null
                        && shopcart.getMerchantInfo().isSelected()) {
                    List<GoodsInfo> goodsInfoList = shopcart.getGoodsList();
                    if (CollectionUtils.isNotEmpty(goodsInfoList)) {
                        for (int j = goodsInfoList.size()-1; j >= 0; j--) {
                            GoodsInfo goods = goodsInfoList.get(j);
                            if (goods == null) {
                                continue;
                            }
                            //若该商品被选中，则删之
                            if (goods.isSelected()) {
                                goodsInfoList.remove(goods);
                            }
                        }
                    }
                }
                //同一个商家的商品都被删掉时，就删掉该商店,此处要单独拎出来判断
                if (CollectionUtils.isNEmpty(shopcart.getGoodsList())) {
                    cartList.remove(shopcart);
                }
            }
        }

        // The message is sent after either path, whether or not anything was removed.
        MessageManager.getInstance().sendEmptyMesage(1610612785);
    }

    /**
     * 重置已选商品的状态，确保所有商品（不是指按钮）都在选中状态
     */
    public void resetSelectStatus() {
        // Every cart's merchant info and every goods entry are dereferenced without checks, so
        // none may be null. Afterwards, selected-only counts and totals equal the full ones.
        for (ShopCartInfo cartInfo : cartList) {
            cartInfo.getMerchantInfo().setSelected(true); //商店为选中状态
            List<GoodsInfo> goodsList = cartInfo.getGoodsList();
            if (CollectionUtils.isNotEmpty(goodsList)) {
                for (GoodsInfo goods : goodsList) {
                    goods.setSelected(true); //每个商品也为选中状态
                }
            }
        }
    }
}
