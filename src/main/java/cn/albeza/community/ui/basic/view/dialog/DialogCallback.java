/*
 * Receives a dialog's cancel or confirm result, tagged with its type.
 */
package cn.albeza.community.ui.basic.view.dialog;

public interface DialogCallback{

	void onCancel(int type);
	
	void onConfirm(int type, Object obj);
	
}
