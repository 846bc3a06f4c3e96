package cn.albeza.community.common;

public enum GlobalEnums$GetPictureType
{
	/**
	 * There is no lookup method; value is read only through getValue().
	 */
	GET_BY_TAKEPHOTO(0, 2131034384), GET_BY_GALLERY(1, 2131034385);

	private int value;
	private int textId;

	private GlobalEnums$GetPictureType(int value, int textId)
	{
		this.value = value;
		this.textId = textId;
	}

	public int getTextId()
	{
		return this.textId;
	}

	public int getValue()
	{
		return this.value;
	}
}
