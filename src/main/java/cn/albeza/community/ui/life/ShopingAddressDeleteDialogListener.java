/*
 * Confirmation callback for deleting one shipping address in ShopingAddressActivity; the row
 * position is captured when the callback is built.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class ShopingAddressDeleteDialogListener implements DialogCallback {
    final ShopingAddressActivity activity;
    private final int position;
    ShopingAddressDeleteDialogListener(ShopingAddressActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onCancel(int dialogWhat) {

    }

    @Override
    public final void onConfirm(int dialogWhat, Object data) {
        activity.showDialogWithText("删除收货地址中");
        // position is looked up in addresses when confirm is pressed, and the progress dialog is
        // shown before the delete request goes out.
        activity.addressLogic.deleteAddress(activity.addresses.get(position).getAddressId());
    }
}
