/*
 * Holds one queued action-sheet row: its text, an optional colour (null means blue), the click
 * callback and the owning dialog.
 */
package cn.albeza.community.ui.basic.view.dialog;

public final class SheetItem {
	final ActionCamaraDialog owner;
	String text;
	ActionCamaraDialog.SheetItemColor color;
	SheetItemClickListener callback;

	public SheetItem(ActionCamaraDialog dialog, String text, ActionCamaraDialog.SheetItemColor color,
			SheetItemClickListener callback) {
		this.owner = dialog;
		this.text = text;
		this.color = color;
		this.callback = callback;
	}
}
