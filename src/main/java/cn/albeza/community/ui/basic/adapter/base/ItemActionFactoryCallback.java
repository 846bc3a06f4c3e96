package cn.albeza.community.ui.basic.adapter.base;

/**
 * An ItemActionListener under the name some screens implement.
 */
public interface ItemActionFactoryCallback extends ItemActionListener {
}
