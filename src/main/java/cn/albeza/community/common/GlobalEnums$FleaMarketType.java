package cn.albeza.community.common;

/**
 * @Description: 跳蚤市场状态类型
 */
public enum GlobalEnums$FleaMarketType {
    /**
     * The codes are the strings "1" and "2". text holds the display label directly rather than a
     * textId.
     */
    SELL("1", "出售", 2130837755),
    BUY("2", "求购", 2130837753);

    private String value;

    private int iconId;

    private String text;

    GlobalEnums$FleaMarketType(String value,String text, int iconId) {
    	this.value = value;
    	this.iconId = iconId;
    	this.text = text;
    }


    /**
     * Exact string match. Null or unknown codes become SELL.
     */
    public static GlobalEnums$FleaMarketType enumOf(String value) {
        for (GlobalEnums$FleaMarketType t : values()) {
            if (t.value.equals(value)) {
                return t;
            }
        }
        return SELL;
    }
    
    public int getIconId() {
        return iconId;
    }
    
    public String getText() {
		return text;
	}
    
	public String getVal() {
		return value;
	}
}
