package cn.albeza.community.common;

public enum GlobalEnums$SuggestStateType
{
    SEE(0, 2131034458, 2130837629),
    REPLY(1, 2131034459, 2130837628);
    
    private int value;
    
    private int textId;
    
    private int iconId;
    
    private GlobalEnums$SuggestStateType(int value, int textId, int iconId)
    {
        this.value = value;
        this.textId = textId;
        this.iconId = iconId;
    }
    
    /**
     * Only 0 and 1 map; anything else returns null.
     */
    public static GlobalEnums$SuggestStateType enumOf(int value)
    {
        for (GlobalEnums$SuggestStateType type : values())
        {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
    
    public int getIconId()
    {
        return this.iconId;
    }
    
    /**
     * Returns the textId int, not a string.
     */
    public int getText()
    {
        return this.textId;
    }
    
    public int getVal()
    {
        return this.value;
    }
}
