package cn.albeza.community.ui.location;

/**
 * Callback for a change of the touched index letter.
 */
public interface LetterChangeListener {
	
	public void onTouchingLetterChanged(String s);
	
}
