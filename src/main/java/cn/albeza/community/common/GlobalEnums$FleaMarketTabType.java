package cn.albeza.community.common;

public enum GlobalEnums$FleaMarketTabType {
    SELL(0, "sell"), PURCHASE(1, "purchase");

    private int value;

    private String text;

    private GlobalEnums$FleaMarketTabType(int value, String text) {
        this.value = value;
        this.text = text;
    }

    /**
     * Unmatched values fall back to SELL, so this never returns null.
     */
    public static GlobalEnums$FleaMarketTabType enumOf(int value) {
        for (GlobalEnums$FleaMarketTabType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return SELL;
    }

    /**
     * Because enumOf always returns a constant, an unmatched value yields "sell".
     */
    public static String getText(int value) {
        GlobalEnums$FleaMarketTabType type = enumOf(value);
        if (type != null) {
            return type.text;
        }
        return SELL.text;
    }

    public String getText() {
        return text;
    }

    public int getVal() {
        return value;
    }

}
